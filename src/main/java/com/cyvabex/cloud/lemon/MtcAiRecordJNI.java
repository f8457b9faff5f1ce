/*
 * Declares the Java side of a native binding: every method is static native, so its body lives in
 * a native library that must already be loaded into the JVM, or the first call throws
 * UnsatisfiedLinkError. MtcNumber, MtcByteArray and MtcString each get a new_ function returning a
 * long handle, accessors that take that handle along with its wrapper object, and a delete_
 * function. Each Mtc_AiRecord function takes a long as its first argument and returns an int.
 */
package com.cyvabex.cloud.lemon;

public class MtcAiRecordJNI {
  public final static native void MtcNumber_value_set(long jarg1, MtcNumber jarg1_, int jarg2);
  public final static native int MtcNumber_value_get(long jarg1, MtcNumber jarg1_);
  /**
   * The long returned here is the handle that the two accessors above and delete_MtcNumber take as
   * their first argument, so the same value is passed to each of them.
   */
  public final static native long new_MtcNumber();
  public final static native void delete_MtcNumber(long jarg1);
  /**
   * MtcByteArray exposes its contents in two ways, as a long data and long size pair and as a
   * byte[] value, each with its own native setter and getter.
   */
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
   * All seventeen Mtc_AiRecord functions share their name stem with a DidFail and Ok notification
   * pair in MtcAiRecordConstants, and each returns an int from the native side.
   */
  public final static native int Mtc_AiRecordCreateSocketToken(long jarg1, int jarg2);
  public final static native int Mtc_AiRecordGetCallId(long jarg1, String jarg2, String jarg3);
  public final static native int Mtc_AiRecordCreateStream(long jarg1, String jarg2, String jarg3, int jarg4, String jarg5, String jarg6, String jarg7, int jarg8, int jarg9, String jarg10, String jarg11);
  public final static native int Mtc_AiRecordCloseStream(long jarg1, String jarg2, String jarg3, String jarg4, String jarg5);
  public final static native int Mtc_AiRecordInputStream(long jarg1, String jarg2, String jarg3, String jarg4, String jarg5, boolean jarg6, String jarg7);
  public final static native int Mtc_AiRecordGetStream(long jarg1, String jarg2, String jarg3, String jarg4, String jarg5);
  public final static native int Mtc_AiRecordRemindStream(long jarg1, String jarg2, String jarg3, String jarg4, String jarg5, String jarg6);
  public final static native int Mtc_AiRecordStartConversation(long jarg1, String jarg2, String jarg3);
  public final static native int Mtc_AiRecordGetBaiduAccessToken(long jarg1, String jarg2);
  public final static native int Mtc_AiRecordGetSpeechRecognitionParams(long jarg1, int jarg2, int jarg3, String jarg4);
  public final static native int Mtc_AiRecordGetEmotionAnalyze(long jarg1, String jarg2, int jarg3, String jarg4);
  public final static native int Mtc_AiRecordCreateUUID(long jarg1, String jarg2);
  public final static native int Mtc_AiRecordGetBusinessInfo(long jarg1, String jarg2);
  public final static native int Mtc_AiRecordGetProductInfo(long jarg1, String jarg2);
  public final static native int Mtc_AiRecordGetPointInfo(long jarg1, int jarg2, String jarg3, String jarg4);
  public final static native int Mtc_AiRecordSaveBillInfo(long jarg1, String jarg2, String jarg3);
  public final static native int Mtc_AiRecordGetBillInfo(long jarg1, String jarg2, String jarg3);
}
