package com.cyvabex.cloud.avatar;

import com.cyvabex.cloud.NativeStandIn;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the maker's native engine behind ZpandTimer: doInit, doDestroy and each active()
 * are recorded in order.
 */
@Implements(ZpandTimer.class)
public class ShadowZpandTimer {
  @Implementation
  protected static void doInit() {
    NativeStandIn.request("doInit");
  }

  @Implementation
  protected static void doDestroy() {
    NativeStandIn.request("doDestroy");
  }

  @Implementation
  protected static void active() {
    NativeStandIn.request("active");
  }
}
