/*
 * Extended call settings are kept in the per-call maps of ShadowMtcCallJNI, so a setter here and a
 * getter in either class share one value. Getters copy the stored value into the MtcNumber as an
 * int, with a Boolean as 1 or 0 and a missing key as 0. Video sizes come from ShadowMtcMdmJNI's
 * resolution for the local side and 0 x 0 for the remote. Mic recording is held once for all
 * calls, so a second start before a stop fails until reset clears it.
 */
package com.cyvabex.cloud.lemon;

import com.cyvabex.cloud.NativeStandIn;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the maker's native call engine behind MtcCallExtJNI. It shares the calls of
 * ShadowMtcCallJNI: each set/get pair round-trips per call, getters fill the MtcNumber holders
 * they are given, and an unknown call answers NativeStandIn.FAIL.
 */
@Implements(MtcCallExtJNI.class)
public class ShadowMtcCallExtJNI {
  private static String sMicRecording;

  private static int fill(int call, String key, int unset, MtcNumber number) {
    if (ShadowMtcCallJNI.call(call) == null) {
      return NativeStandIn.FAIL;
    }
    Object value = ShadowMtcCallJNI.get(call, key, unset, unset);
    number.setValue(value instanceof Boolean ? ((Boolean) value ? 1 : 0) : ((Number) value).intValue());
    return 0;
  }

  private static int size(int call, int width, int height, MtcNumber pWidth, MtcNumber pHeight) {
    if (ShadowMtcCallJNI.call(call) == null) {
      return NativeStandIn.FAIL;
    }
    pWidth.setValue(width);
    pHeight.setValue(height);
    return 0;
  }

  /** The local video size is the resolution handed to the engine through MtcMdm. */
  @Implementation
  protected static int Mtc_CallGetVideoSize(int jarg1, MtcNumber jarg2, MtcNumber jarg3) {
    return Mtc_CallGetVideoLocalSize(jarg1, jarg2, jarg3);
  }

  /** No peer video reaches the stand-in, so the remote size is 0 x 0. */
  @Implementation
  protected static int Mtc_CallGetVideoRemoteSize(int jarg1, MtcNumber jarg2, MtcNumber jarg3) {
    return size(jarg1, 0, 0, jarg2, jarg3);
  }

  @Implementation
  protected static int Mtc_CallGetVideoLocalSize(int jarg1, MtcNumber jarg2, MtcNumber jarg3) {
    int[] resolution = ShadowMtcMdmJNI.resolution();
    return size(jarg1, resolution[0], resolution[1], jarg2, jarg3);
  }

  @Implementation
  protected static String Mtc_CallGetServerCallId(int jarg1) {
    return ShadowMtcCallJNI.get(jarg1, "ServerCallId", null, null);
  }

  @Implementation
  protected static String Mtc_CallGetPeerUid(int jarg1) {
    return ShadowMtcCallJNI.get(jarg1, "PeerUid", null, null);
  }

  @Implementation
  protected static synchronized int Mtc_CallRecMicStart(String jarg1, short jarg2) {
    if (sMicRecording != null) {
      return NativeStandIn.FAIL;
    }
    sMicRecording = jarg1;
    return NativeStandIn.request("Mtc_CallRecMicStart", jarg1, jarg2);
  }

  @Implementation
  protected static synchronized int Mtc_CallRecMicStop() {
    if (sMicRecording == null) {
      return NativeStandIn.FAIL;
    }
    sMicRecording = null;
    return NativeStandIn.request("Mtc_CallRecMicStop");
  }

  @Implementation
  protected static int Mtc_CallRecPlayStart(int jarg1, String jarg2, short jarg3) {
    return ShadowMtcCallJNI.set(jarg1, "RecPlay", jarg2);
  }

  @Implementation
  protected static int Mtc_CallRecPlayStop(int jarg1) {
    return ShadowMtcCallJNI.clear(jarg1, "RecPlay");
  }

  @Implementation
  protected static int Mtc_CallSetRxAgcEnable(int jarg1, boolean jarg2) {
    return ShadowMtcCallJNI.set(jarg1, "RxAgcEnable", jarg2);
  }

  @Implementation
  protected static int Mtc_CallGetRxAgcEnable(int jarg1, MtcNumber jarg2) {
    return fill(jarg1, "RxAgcEnable", 0, jarg2);
  }

  @Implementation
  protected static int Mtc_CallSetRxAgcMode(int jarg1, short jarg2) {
    return ShadowMtcCallJNI.set(jarg1, "RxAgcMode", jarg2);
  }

  @Implementation
  protected static int Mtc_CallGetRxAgcMode(int jarg1, MtcNumber jarg2) {
    return fill(jarg1, "RxAgcMode", 0, jarg2);
  }

  @Implementation
  protected static int Mtc_CallSetRxAgcTarget(int jarg1, int jarg2) {
    return ShadowMtcCallJNI.set(jarg1, "RxAgcTarget", jarg2);
  }

  @Implementation
  protected static int Mtc_CallGetRxAgcTarget(int jarg1, MtcNumber jarg2) {
    return fill(jarg1, "RxAgcTarget", 0, jarg2);
  }

  @Implementation
  protected static int Mtc_CallSetRxAgcGain(int jarg1, int jarg2) {
    return ShadowMtcCallJNI.set(jarg1, "RxAgcGain", jarg2);
  }

  @Implementation
  protected static int Mtc_CallGetRxAgcGain(int jarg1, MtcNumber jarg2) {
    return fill(jarg1, "RxAgcGain", 0, jarg2);
  }

  @Implementation
  protected static int Mtc_CallSetRxAnrEnable(int jarg1, boolean jarg2) {
    return ShadowMtcCallJNI.set(jarg1, "RxAnrEnable", jarg2);
  }

  @Implementation
  protected static int Mtc_CallGetRxAnrEnable(int jarg1, MtcNumber jarg2) {
    return fill(jarg1, "RxAnrEnable", 0, jarg2);
  }

  @Implementation
  protected static int Mtc_CallSetRxAnrMode(int jarg1, short jarg2) {
    return ShadowMtcCallJNI.set(jarg1, "RxAnrMode", jarg2);
  }

  @Implementation
  protected static int Mtc_CallGetRxAnrMode(int jarg1, MtcNumber jarg2) {
    return fill(jarg1, "RxAnrMode", 0, jarg2);
  }

  @Implementation
  protected static int Mtc_CallSetVadEnable(int jarg1, boolean jarg2) {
    return ShadowMtcCallJNI.set(jarg1, "VadEnable", jarg2);
  }

  @Implementation
  protected static int Mtc_CallGetVadEnable(int jarg1, MtcNumber jarg2) {
    return fill(jarg1, "VadEnable", 0, jarg2);
  }

  @Implementation
  protected static int Mtc_CallSetVadMode(int jarg1, short jarg2) {
    return ShadowMtcCallJNI.set(jarg1, "VadMode", jarg2);
  }

  @Implementation
  protected static int Mtc_CallGetVadMode(int jarg1, MtcNumber jarg2) {
    return fill(jarg1, "VadMode", 0, jarg2);
  }

  @Implementation
  protected static int Mtc_CallEnhanceColor(int jarg1, boolean jarg2) {
    return ShadowMtcCallJNI.set(jarg1, "EnhanceColor", jarg2);
  }

  @Implementation
  protected static int Mtc_CallArsEnableCpuCtrl(int jarg1, boolean jarg2) {
    return ShadowMtcCallJNI.set(jarg1, "ArsCpuCtrl", jarg2);
  }

  @Implementation
  protected static int Mtc_CallArsSetCupCtrlTgt(int jarg1, int jarg2) {
    return ShadowMtcCallJNI.set(jarg1, "ArsCpuCtrlTarget", jarg2);
  }

  @Implementation
  protected static int Mtc_CallArsEnableBem(int jarg1, boolean jarg2) {
    return ShadowMtcCallJNI.set(jarg1, "ArsBem", jarg2);
  }

  @Implementation
  protected static int Mtc_CallArsGetVideoParm(int jarg1, MtcNumber jarg2, MtcNumber jarg3, MtcNumber jarg4, MtcNumber jarg5) {
    // An unknown call fails on this first fill and leaves every holder untouched; once the call is
    // known the later fills cannot fail, so the last one's 0 is the result.
    if (fill(jarg1, "ArsFrameInterval", 0, jarg2) != 0) {
      return NativeStandIn.FAIL;
    }
    fill(jarg1, "ArsNetSamples", 0, jarg3);
    fill(jarg1, "ArsNetGood", 0, jarg4);
    return fill(jarg1, "ArsNetBad", 0, jarg5);
  }

  @Implementation
  protected static int Mtc_CallArsSetVideoParm(int jarg1, int jarg2, int jarg3, int jarg4, int jarg5) {
    if (ShadowMtcCallJNI.set(jarg1, "ArsFrameInterval", jarg2) != 0) {
      return NativeStandIn.FAIL;
    }
    ShadowMtcCallJNI.set(jarg1, "ArsNetGood", jarg3);
    ShadowMtcCallJNI.set(jarg1, "ArsNetBad", jarg4);
    return ShadowMtcCallJNI.set(jarg1, "ArsOvercrowded", jarg5);
  }

  @Implementation
  protected static int Mtc_CallQueryMissed() {
    return NativeStandIn.request("Mtc_CallQueryMissed");
  }

  @Implementation
  protected static String Mtc_CallMediaState(int jarg1) {
    return ShadowMtcCallJNI.describe(jarg1);
  }

  @Implementation
  protected static String Mtc_CallGetNegoedAudioCodecs(int jarg1) {
    return ShadowMtcCallJNI.get(jarg1, "AudioCodec", null, null);
  }

  @Implementation
  protected static String Mtc_CallGetNegoedVideoCodecs(int jarg1) {
    return ShadowMtcCallJNI.get(jarg1, "VideoCodec", null, null);
  }

  @Implementation
  protected static int Mtc_CallSwitchSendAudioCodec(int jarg1, String jarg2) {
    return ShadowMtcCallJNI.set(jarg1, "AudioCodec", jarg2);
  }

  @Implementation
  protected static int Mtc_CallSwitchSendVideoCodec(int jarg1, String jarg2) {
    return ShadowMtcCallJNI.set(jarg1, "VideoCodec", jarg2);
  }

  @Implementation
  protected static int Mtc_CallRecRtpStart(int jarg1, String jarg2) {
    return ShadowMtcCallJNI.set(jarg1, "RecRtp", jarg2);
  }

  @Implementation
  protected static void Mtc_CallRecRtpStop(int jarg1) {
    ShadowMtcCallJNI.clear(jarg1, "RecRtp");
  }

  @Implementation
  protected static int Mtc_CallStartPlayAsMic(int jarg1, String jarg2, String jarg3, boolean jarg4, boolean jarg5) {
    return ShadowMtcCallJNI.set(jarg1, "PlayAsMic", jarg3);
  }

  @Implementation
  protected static int Mtc_CallStopPlayAsMic(int jarg1) {
    return ShadowMtcCallJNI.clear(jarg1, "PlayAsMic");
  }

  @Resetter
  public static synchronized void reset() {
    sMicRecording = null;
  }
}
