/*
 * Declares the native methods that MtcCc forwards to, one per MtcCc operation with matching
 * parameter types, plus its own copies of the MtcNumber, MtcByteArray and MtcString accessors.
 * Since natives bind by this class's name, these accessors are distinct native symbols from their
 * namesakes in MtcCallJNI and MtcCallExtJNI, and each needs its own native implementation.
 */
package com.cyvabex.cloud.lemon;

public class MtcCcJNI {
  public final static native void MtcNumber_value_set(long jarg1, MtcNumber jarg1_, int jarg2);
  public final static native int MtcNumber_value_get(long jarg1, MtcNumber jarg1_);
  public final static native long new_MtcNumber();
  public final static native void delete_MtcNumber(long jarg1);
  public final static native void MtcByteArray_data_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  public final static native long MtcByteArray_data_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_size_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  public final static native long MtcByteArray_size_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_value_set(long jarg1, MtcByteArray jarg1_, byte[] jarg2);
  public final static native byte[] MtcByteArray_value_get(long jarg1, MtcByteArray jarg1_);
  public final static native long new_MtcByteArray();
  public final static native void delete_MtcByteArray(long jarg1);
  public final static native void MtcString_value_set(long jarg1, MtcString jarg1_, String jarg2);
  public final static native String MtcString_value_get(long jarg1, MtcString jarg1_);
  public final static native long new_MtcString();
  public final static native void delete_MtcString(long jarg1);
  /**
   * The two trailing Strings are data then mime, matching MtcCc.Mtc_CcCreate; swapping them still
   * compiles.
   */
  public final static native int Mtc_CcCreate(long jarg1, String jarg2, boolean jarg3, String jarg4, String jarg5);
  public final static native int Mtc_CcCheckIn(long jarg1, String jarg2, String jarg3, int jarg4);
  public final static native int Mtc_CcCheckOut(long jarg1);
  public final static native int Mtc_CcApply(long jarg1, int jarg2);
  public final static native int Mtc_CcKeepAlive(long jarg1);
  /**
   * Takes no lemonBase long, unlike every other Cc native here.
   */
  public final static native int Mtc_CcGetWaitCount(String jarg1);
  public final static native int Mtc_CcQueryAvailableOps(long jarg1, String jarg2);
  public final static native int Mtc_CcTransferCall(long jarg1, String jarg2, int jarg3, String jarg4);
}
