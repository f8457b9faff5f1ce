package com.cyvabex.cloud.lemon;

/**
 * Static pass-throughs to MtcMdmJNI for the video bitrate mode and resolution.
 */
public class MtcMdm {
  public static int Mtc_MdmAnSetBitrateMode(int mode) {
    return MtcMdmJNI.Mtc_MdmAnSetBitrateMode(mode);
  }

  public static int Mtc_MdmAnSetResolution(int width, int height) {
    return MtcMdmJNI.Mtc_MdmAnSetResolution(width, height);
  }

  public static int Mtc_MdmAnGetBitrateMode() {
    return MtcMdmJNI.Mtc_MdmAnGetBitrateMode();
  }
}
