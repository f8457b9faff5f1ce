/*
 * Each AI-record call becomes one line in NativeStandIn's shared request log, its name followed by
 * its arguments in call order, and is answered with 0 without doing any work. A test reads that
 * log back through NativeStandIn.requests() to check which calls were made and with what values.
 */
package com.cyvabex.cloud.lemon;

import com.cyvabex.cloud.NativeStandIn;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the maker's native library behind MtcAiRecordJNI: the AI-record requests.
 * The engine answers these later as notifications, so each request is recorded in order with its
 * arguments and accepted.
 */
@Implements(MtcAiRecordJNI.class)
public class ShadowMtcAiRecordJNI {

  @Implementation
  protected static int Mtc_AiRecordCreateSocketToken(long jarg1, int jarg2) {
    return NativeStandIn.request("Mtc_AiRecordCreateSocketToken", jarg1, jarg2);
  }

  @Implementation
  protected static int Mtc_AiRecordGetCallId(long jarg1, String jarg2, String jarg3) {
    return NativeStandIn.request("Mtc_AiRecordGetCallId", jarg1, jarg2, jarg3);
  }

  @Implementation
  protected static int Mtc_AiRecordCreateStream(long jarg1, String jarg2, String jarg3, int jarg4, String jarg5, String jarg6, String jarg7, int jarg8, int jarg9, String jarg10, String jarg11) {
    return NativeStandIn.request("Mtc_AiRecordCreateStream", jarg1, jarg2, jarg3, jarg4, jarg5, jarg6, jarg7, jarg8, jarg9, jarg10, jarg11);
  }

  @Implementation
  protected static int Mtc_AiRecordCloseStream(long jarg1, String jarg2, String jarg3, String jarg4, String jarg5) {
    return NativeStandIn.request("Mtc_AiRecordCloseStream", jarg1, jarg2, jarg3, jarg4, jarg5);
  }

  @Implementation
  protected static int Mtc_AiRecordInputStream(long jarg1, String jarg2, String jarg3, String jarg4, String jarg5, boolean jarg6, String jarg7) {
    return NativeStandIn.request("Mtc_AiRecordInputStream", jarg1, jarg2, jarg3, jarg4, jarg5, jarg6, jarg7);
  }

  @Implementation
  protected static int Mtc_AiRecordGetStream(long jarg1, String jarg2, String jarg3, String jarg4, String jarg5) {
    return NativeStandIn.request("Mtc_AiRecordGetStream", jarg1, jarg2, jarg3, jarg4, jarg5);
  }

  @Implementation
  protected static int Mtc_AiRecordRemindStream(long jarg1, String jarg2, String jarg3, String jarg4, String jarg5, String jarg6) {
    return NativeStandIn.request("Mtc_AiRecordRemindStream", jarg1, jarg2, jarg3, jarg4, jarg5, jarg6);
  }

  @Implementation
  protected static int Mtc_AiRecordStartConversation(long jarg1, String jarg2, String jarg3) {
    return NativeStandIn.request("Mtc_AiRecordStartConversation", jarg1, jarg2, jarg3);
  }

  @Implementation
  protected static int Mtc_AiRecordGetBaiduAccessToken(long jarg1, String jarg2) {
    return NativeStandIn.request("Mtc_AiRecordGetBaiduAccessToken", jarg1, jarg2);
  }

  @Implementation
  protected static int Mtc_AiRecordGetSpeechRecognitionParams(long jarg1, int jarg2, int jarg3, String jarg4) {
    return NativeStandIn.request("Mtc_AiRecordGetSpeechRecognitionParams", jarg1, jarg2, jarg3, jarg4);
  }

  @Implementation
  protected static int Mtc_AiRecordGetEmotionAnalyze(long jarg1, String jarg2, int jarg3, String jarg4) {
    return NativeStandIn.request("Mtc_AiRecordGetEmotionAnalyze", jarg1, jarg2, jarg3, jarg4);
  }

  @Implementation
  protected static int Mtc_AiRecordCreateUUID(long jarg1, String jarg2) {
    return NativeStandIn.request("Mtc_AiRecordCreateUUID", jarg1, jarg2);
  }

  @Implementation
  protected static int Mtc_AiRecordGetBusinessInfo(long jarg1, String jarg2) {
    return NativeStandIn.request("Mtc_AiRecordGetBusinessInfo", jarg1, jarg2);
  }

  @Implementation
  protected static int Mtc_AiRecordGetProductInfo(long jarg1, String jarg2) {
    return NativeStandIn.request("Mtc_AiRecordGetProductInfo", jarg1, jarg2);
  }

  @Implementation
  protected static int Mtc_AiRecordGetPointInfo(long jarg1, int jarg2, String jarg3, String jarg4) {
    return NativeStandIn.request("Mtc_AiRecordGetPointInfo", jarg1, jarg2, jarg3, jarg4);
  }

  @Implementation
  protected static int Mtc_AiRecordSaveBillInfo(long jarg1, String jarg2, String jarg3) {
    return NativeStandIn.request("Mtc_AiRecordSaveBillInfo", jarg1, jarg2, jarg3);
  }

  @Implementation
  protected static int Mtc_AiRecordGetBillInfo(long jarg1, String jarg2, String jarg3) {
    return NativeStandIn.request("Mtc_AiRecordGetBillInfo", jarg1, jarg2, jarg3);
  }
}
