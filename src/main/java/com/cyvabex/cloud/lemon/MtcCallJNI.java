/*
 * Declares native entry points for call-level operations: starting, alerting, answering and ending
 * calls, DTMF and info messages, camera attach, video send and receive state, mute, scale and
 * volume, peer identity and statistics queries, recording, snapshots and stream sending. It
 * repeats the MtcNumber, MtcByteArray and MtcString accessors; because natives bind by class name,
 * these are separate symbols from the same-named ones in MtcCallExtJNI and MtcCcJNI. Every member
 * is a public final static native method with no Java body, so the class holds no state and sets
 * no call order itself.
 */
package com.cyvabex.cloud.lemon;

public class MtcCallJNI {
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
   * These return an int, the same type the per-call methods below take first; Java does not check
   * that a value passed there came from here.
   */
  public final static native int Mtc_Call(String jarg1, long jarg2, boolean jarg3, boolean jarg4);
  public final static native int Mtc_CallJ(String jarg1, long jarg2, String jarg3);
  public final static native int Mtc_CallOut(int jarg1, long jarg2);
  public final static native int Mtc_CallAlert(int jarg1, long jarg2, int jarg3, boolean jarg4);
  public final static native int Mtc_CallAnswer(int jarg1, long jarg2, boolean jarg3, boolean jarg4);
  public final static native int Mtc_CallTerm(int jarg1, int jarg2, String jarg3);
  public final static native int Mtc_CallDtmf(int jarg1, int jarg2, boolean jarg3);
  public final static native int Mtc_CallInfo(int jarg1, String jarg2);
  public final static native int Mtc_CallCameraAttach(int jarg1, String jarg2);
  public final static native int Mtc_CallCameraDetach(int jarg1);
  public final static native String Mtc_CallGetName(int jarg1);
  /**
   * Returns a long, unlike the int handles taken elsewhere here; passing it to an int parameter
   * needs a cast that drops the upper 32 bits.
   */
  public final static native long Mtc_CallFromName(String jarg1);
  public final static native int Mtc_CallVideoSetSend(int jarg1, int jarg2);
  public final static native int Mtc_CallVideoGetSend(int jarg1);
  /**
   * Several getters return a boolean or float directly instead of filling an MtcNumber, so no
   * holder object is needed for them.
   */
  public final static native boolean Mtc_CallVideoGetSendAdvice(int jarg1);
  public final static native int Mtc_CallVideoGetRecv(int jarg1);
  public final static native int Mtc_CallGetVideoNetSta(int jarg1);
  public final static native int Mtc_CallGetAudioNetSta(int jarg1);
  public final static native int Mtc_CallGetState(int jarg1);
  public final static native boolean Mtc_CallHasVideo(int jarg1);
  public final static native boolean Mtc_CallHasAudio(int jarg1);
  public final static native boolean Mtc_CallPeerOfferVideo(int jarg1);
  public final static native boolean Mtc_CallPeerOfferAudio(int jarg1);
  public final static native boolean Mtc_CallGetMicMute(int jarg1);
  public final static native int Mtc_CallSetMicMute(int jarg1, boolean jarg2);
  /**
   * Mic and speaker scale are floats while Mtc_CallSetSpkVol takes an int, so values for one
   * cannot be passed to the other without conversion.
   */
  public final static native float Mtc_CallGetMicScale(int jarg1);
  public final static native int Mtc_CallSetMicScale(int jarg1, float jarg2);
  public final static native boolean Mtc_CallGetSpkMute(int jarg1);
  public final static native int Mtc_CallSetSpkMute(int jarg1, boolean jarg2);
  public final static native float Mtc_CallGetSpkScale(int jarg1);
  public final static native int Mtc_CallSetSpkScale(int jarg1, float jarg2);
  public final static native int Mtc_CallGetSpkVol(int jarg1);
  public final static native int Mtc_CallSetSpkVol(int jarg1, int jarg2);
  public final static native boolean Mtc_CallGetMixVoice(int jarg1);
  public final static native int Mtc_CallSetMixVoice(int jarg1, boolean jarg2);
  public final static native String Mtc_CallGetPeerName(int jarg1);
  public final static native String Mtc_CallGetPeerDisplayName(int jarg1);
  public final static native String Mtc_CallGetPeerUri(int jarg1);
  /**
   * Statistics come back as single Strings; nothing in Java parses them.
   */
  public final static native String Mtc_CallGetAudioStat(int jarg1);
  public final static native String Mtc_CallGetVideoStat(int jarg1);
  public final static native String Mtc_CallGetMptStat(int jarg1);
  public final static native int Mtc_CallSetMpt(int jarg1, String jarg2, String jarg3);
  public final static native String Mtc_CallAudioGetStatus(int jarg1, int jarg2);
  public final static native String Mtc_CallVideoGetStatus(int jarg1, int jarg2);
  /**
   * Five doubles in a row with only positional names, so argument order is the sole guard against
   * mixing them up.
   */
  public final static native int Mtc_CallMangify(int jarg1, double jarg2, double jarg3, double jarg4, double jarg5, double jarg6);
  public final static native int Mtc_CallRecCallStart(int jarg1, String jarg2, short jarg3);
  public final static native int Mtc_CallRecCallStop(int jarg1);
  /**
   * Receive and send video recording share one start shape (call, String, int, int, String) and a
   * stop that takes only the call.
   */
  public final static native int Mtc_CallRecRecvVideoStart(int jarg1, String jarg2, int jarg3, int jarg4, String jarg5);
  public final static native int Mtc_CallRecRecvVideoStop(int jarg1);
  public final static native int Mtc_CallRecSendVideoStart(int jarg1, String jarg2, int jarg3, int jarg4, String jarg5);
  public final static native int Mtc_CallRecSendVideoStop(int jarg1);
  public final static native int Mtc_CallRecCameraStart(int jarg1, String jarg2, String jarg3, int jarg4, int jarg5, String jarg6);
  /**
   * Unlike the other stop methods, this one also takes a String besides the call.
   */
  public final static native int Mtc_CallRecCameraStop(int jarg1, String jarg2);
  public final static native int Mtc_CallRenderSnapshot(int jarg1, String jarg2);
  public final static native int Mtc_CallCaptureSnapshot(int jarg1, String jarg2);
  /**
   * Data and file sending differ in their second argument, a boolean versus a String; the last two
   * are Strings in both.
   */
  public final static native int Mtc_CallSendStreamData(int jarg1, boolean jarg2, String jarg3, String jarg4);
  public final static native int Mtc_CallSendStreamFile(int jarg1, String jarg2, String jarg3, String jarg4);
}
