package com.cyvabex.cloud.zmf;

import com.cyvabex.cloud.NativeStandIn;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the maker's native AAudio (Oboe) streams in libzmf: a restart is recorded as a
 * request and accepted.
 */
@Implements(Oboe.class)
public class ShadowOboe {
  @Implementation
  protected static int restartRecording() {
    return NativeStandIn.request("restartRecording");
  }

  @Implementation
  protected static int restartPlayback() {
    return NativeStandIn.request("restartPlayback");
  }
}
