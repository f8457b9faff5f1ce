package com.cyvabex.cloud.lemon;

/**
 * Same binding rule as the other JNI classes: each declaration resolves to a native symbol for
 * this class only.
 */
public class MtcMdmJNI {
  public final static native int Mtc_MdmAnSetBitrateMode(int jarg1);
  public final static native int Mtc_MdmAnSetResolution(int jarg1, int jarg2);
  public final static native int Mtc_MdmAnGetBitrateMode();
}
