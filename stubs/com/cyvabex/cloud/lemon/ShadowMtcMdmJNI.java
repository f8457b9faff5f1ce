package com.cyvabex.cloud.lemon;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the maker's native library behind MtcMdmJNI: keeps the bitrate mode and the video
 * resolution the engine was given.
 */
@Implements(MtcMdmJNI.class)
public class ShadowMtcMdmJNI {
  static int sBitrateMode;
  static int sWidth;
  static int sHeight;

  @Implementation
  protected static int Mtc_MdmAnSetBitrateMode(int jarg1) {
    sBitrateMode = jarg1;
    return 0;
  }

  @Implementation
  protected static int Mtc_MdmAnSetResolution(int jarg1, int jarg2) {
    sWidth = jarg1;
    sHeight = jarg2;
    return 0;
  }

  @Implementation
  protected static int Mtc_MdmAnGetBitrateMode() {
    return sBitrateMode;
  }

  /** The resolution last handed to the engine, as {width, height}. */
  public static int[] resolution() {
    return new int[] {sWidth, sHeight};
  }

  @Resetter
  public static void reset() {
    sBitrateMode = 0;
    sWidth = 0;
    sHeight = 0;
  }
}
