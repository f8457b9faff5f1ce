/*
 * Declares the native entry points behind MtcCallExt, one per wrapper with the same name and
 * parameter types, plus accessors for the MtcNumber, MtcByteArray and MtcString holder types. Each
 * member is public final static native, so a call binds to a native function named after this
 * class and method and throws UnsatisfiedLinkError if no loaded library supplies it. Parameters
 * are only positional jargN names; their meaning is fixed by the MtcCallExt wrapper that forwards
 * to them.
 */
package com.cyvabex.cloud.lemon;

public class MtcCallExtJNI {
  /**
   * Each accessor takes a long together with the MtcNumber it goes with; new_MtcNumber yields a
   * long of that kind and delete_MtcNumber takes one.
   */
  public final static native void MtcNumber_value_set(long jarg1, MtcNumber jarg1_, int jarg2);
  public final static native int MtcNumber_value_get(long jarg1, MtcNumber jarg1_);
  public final static native long new_MtcNumber();
  public final static native void delete_MtcNumber(long jarg1);
  /**
   * MtcByteArray has three accessor pairs: data and size as raw longs, and value as a Java byte[].
   */
  public final static native void MtcByteArray_data_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  public final static native long MtcByteArray_data_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_size_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  public final static native long MtcByteArray_size_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_value_set(long jarg1, MtcByteArray jarg1_, byte[] jarg2);
  public final static native byte[] MtcByteArray_value_get(long jarg1, MtcByteArray jarg1_);
  public final static native long new_MtcByteArray();
  public final static native void delete_MtcByteArray(long jarg1);
  /**
   * Same layout as the MtcNumber accessors, with a Java String as the value.
   */
  public final static native void MtcString_value_set(long jarg1, MtcString jarg1_, String jarg2);
  public final static native String MtcString_value_get(long jarg1, MtcString jarg1_);
  public final static native long new_MtcString();
  public final static native void delete_MtcString(long jarg1);
  /**
   * From here each declaration mirrors one MtcCallExt method; renaming or retyping one side
   * without the other breaks the link only at run time, because JNI finds natives by class and
   * method name.
   */
  public final static native int Mtc_CallGetVideoSize(int jarg1, MtcNumber jarg2, MtcNumber jarg3);
  public final static native int Mtc_CallGetVideoRemoteSize(int jarg1, MtcNumber jarg2, MtcNumber jarg3);
  public final static native int Mtc_CallGetVideoLocalSize(int jarg1, MtcNumber jarg2, MtcNumber jarg3);
  public final static native String Mtc_CallGetServerCallId(int jarg1);
  public final static native String Mtc_CallGetPeerUid(int jarg1);
  public final static native int Mtc_CallRecMicStart(String jarg1, short jarg2);
  public final static native int Mtc_CallRecMicStop();
  public final static native int Mtc_CallRecPlayStart(int jarg1, String jarg2, short jarg3);
  public final static native int Mtc_CallRecPlayStop(int jarg1);
  public final static native int Mtc_CallSetRxAgcEnable(int jarg1, boolean jarg2);
  public final static native int Mtc_CallGetRxAgcEnable(int jarg1, MtcNumber jarg2);
  public final static native int Mtc_CallSetRxAgcMode(int jarg1, short jarg2);
  public final static native int Mtc_CallGetRxAgcMode(int jarg1, MtcNumber jarg2);
  public final static native int Mtc_CallSetRxAgcTarget(int jarg1, int jarg2);
  public final static native int Mtc_CallGetRxAgcTarget(int jarg1, MtcNumber jarg2);
  public final static native int Mtc_CallSetRxAgcGain(int jarg1, int jarg2);
  public final static native int Mtc_CallGetRxAgcGain(int jarg1, MtcNumber jarg2);
  public final static native int Mtc_CallSetRxAnrEnable(int jarg1, boolean jarg2);
  public final static native int Mtc_CallGetRxAnrEnable(int jarg1, MtcNumber jarg2);
  public final static native int Mtc_CallSetRxAnrMode(int jarg1, short jarg2);
  public final static native int Mtc_CallGetRxAnrMode(int jarg1, MtcNumber jarg2);
  public final static native int Mtc_CallSetVadEnable(int jarg1, boolean jarg2);
  public final static native int Mtc_CallGetVadEnable(int jarg1, MtcNumber jarg2);
  public final static native int Mtc_CallSetVadMode(int jarg1, short jarg2);
  public final static native int Mtc_CallGetVadMode(int jarg1, MtcNumber jarg2);
  public final static native int Mtc_CallEnhanceColor(int jarg1, boolean jarg2);
  public final static native int Mtc_CallArsEnableCpuCtrl(int jarg1, boolean jarg2);
  public final static native int Mtc_CallArsSetCupCtrlTgt(int jarg1, int jarg2);
  public final static native int Mtc_CallArsEnableBem(int jarg1, boolean jarg2);
  public final static native int Mtc_CallArsGetVideoParm(int jarg1, MtcNumber jarg2, MtcNumber jarg3, MtcNumber jarg4, MtcNumber jarg5);
  public final static native int Mtc_CallArsSetVideoParm(int jarg1, int jarg2, int jarg3, int jarg4, int jarg5);
  public final static native int Mtc_CallQueryMissed();
  public final static native String Mtc_CallMediaState(int jarg1);
  public final static native String Mtc_CallGetNegoedAudioCodecs(int jarg1);
  public final static native String Mtc_CallGetNegoedVideoCodecs(int jarg1);
  public final static native int Mtc_CallSwitchSendAudioCodec(int jarg1, String jarg2);
  public final static native int Mtc_CallSwitchSendVideoCodec(int jarg1, String jarg2);
  public final static native int Mtc_CallRecRtpStart(int jarg1, String jarg2);
  public final static native void Mtc_CallRecRtpStop(int jarg1);
  public final static native int Mtc_CallStartPlayAsMic(int jarg1, String jarg2, String jarg3, boolean jarg4, boolean jarg5);
  public final static native int Mtc_CallStopPlayAsMic(int jarg1);
}
