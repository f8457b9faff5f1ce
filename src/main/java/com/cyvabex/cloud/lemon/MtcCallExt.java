/*
 * Exposes a static Java surface for extra per-call media controls: video size queries, call and
 * peer identifiers, recording, receive-side Agc, Anr and Vad tuning, Ars video tuning, codec
 * inspection and switching, and playing files as microphone input. Every method passes its
 * arguments unchanged to the same-named native method in MtcCallExtJNI and hands back whatever
 * that returns, adding no checks, state or call order of its own. Most methods take an int call
 * handle first; Mtc_CallRecMicStart, Mtc_CallRecMicStop and Mtc_CallQueryMissed take none.
 */
package com.cyvabex.cloud.lemon;

public class MtcCallExt implements MtcCallExtConstants {
  /**
   * Width and height reach the caller only through pWidth and pHeight: the Java side reads nothing
   * back and passes both objects straight to native code, so callers supply MtcNumber instances
   * and read them after the call returns.
   */
  public static int Mtc_CallGetVideoSize(int call, MtcNumber pWidth, MtcNumber pHeight) {
    return MtcCallExtJNI.Mtc_CallGetVideoSize(call, pWidth, pHeight);
  }

  public static int Mtc_CallGetVideoRemoteSize(int call, MtcNumber pWidth, MtcNumber pHeight) {
    return MtcCallExtJNI.Mtc_CallGetVideoRemoteSize(call, pWidth, pHeight);
  }

  public static int Mtc_CallGetVideoLocalSize(int call, MtcNumber pWidth, MtcNumber pHeight) {
    return MtcCallExtJNI.Mtc_CallGetVideoLocalSize(call, pWidth, pHeight);
  }

  public static String Mtc_CallGetServerCallId(int call) {
    return MtcCallExtJNI.Mtc_CallGetServerCallId(call);
  }

  public static String Mtc_CallGetPeerUid(int call) {
    return MtcCallExtJNI.Mtc_CallGetPeerUid(call);
  }

  /**
   * Unlike the per-call recorders below, this start/stop pair takes no call handle, and
   * Mtc_CallRecMicStop takes no arguments at all.
   */
  public static int Mtc_CallRecMicStart(String filePath, short fileType) {
    return MtcCallExtJNI.Mtc_CallRecMicStart(filePath, fileType);
  }

  public static int Mtc_CallRecMicStop() {
    return MtcCallExtJNI.Mtc_CallRecMicStop();
  }

  public static int Mtc_CallRecPlayStart(int call, String filePath, short fileType) {
    return MtcCallExtJNI.Mtc_CallRecPlayStart(call, filePath, fileType);
  }

  public static int Mtc_CallRecPlayStop(int call) {
    return MtcCallExtJNI.Mtc_CallRecPlayStop(call);
  }

  /**
   * The Rx Agc, Rx Anr and Vad groups share one shape: a setter taking a boolean, short or int,
   * and a getter that fills an MtcNumber, so a boolean set here comes back as a number.
   */
  public static int Mtc_CallSetRxAgcEnable(int call, boolean enable) {
    return MtcCallExtJNI.Mtc_CallSetRxAgcEnable(call, enable);
  }

  public static int Mtc_CallGetRxAgcEnable(int call, MtcNumber pEnable) {
    return MtcCallExtJNI.Mtc_CallGetRxAgcEnable(call, pEnable);
  }

  /**
   * agcMode is a short, so an int needs an explicit cast that truncates values outside
   * -32768..32767; for example 65537 becomes 1.
   */
  public static int Mtc_CallSetRxAgcMode(int call, short agcMode) {
    return MtcCallExtJNI.Mtc_CallSetRxAgcMode(call, agcMode);
  }

  public static int Mtc_CallGetRxAgcMode(int call, MtcNumber pAgcMode) {
    return MtcCallExtJNI.Mtc_CallGetRxAgcMode(call, pAgcMode);
  }

  public static int Mtc_CallSetRxAgcTarget(int call, int target) {
    return MtcCallExtJNI.Mtc_CallSetRxAgcTarget(call, target);
  }

  public static int Mtc_CallGetRxAgcTarget(int call, MtcNumber pTarget) {
    return MtcCallExtJNI.Mtc_CallGetRxAgcTarget(call, pTarget);
  }

  public static int Mtc_CallSetRxAgcGain(int call, int gain) {
    return MtcCallExtJNI.Mtc_CallSetRxAgcGain(call, gain);
  }

  public static int Mtc_CallGetRxAgcGain(int call, MtcNumber pGain) {
    return MtcCallExtJNI.Mtc_CallGetRxAgcGain(call, pGain);
  }

  public static int Mtc_CallSetRxAnrEnable(int call, boolean enable) {
    return MtcCallExtJNI.Mtc_CallSetRxAnrEnable(call, enable);
  }

  public static int Mtc_CallGetRxAnrEnable(int call, MtcNumber pEnable) {
    return MtcCallExtJNI.Mtc_CallGetRxAnrEnable(call, pEnable);
  }

  public static int Mtc_CallSetRxAnrMode(int call, short anrMode) {
    return MtcCallExtJNI.Mtc_CallSetRxAnrMode(call, anrMode);
  }

  public static int Mtc_CallGetRxAnrMode(int call, MtcNumber pAnrMode) {
    return MtcCallExtJNI.Mtc_CallGetRxAnrMode(call, pAnrMode);
  }

  public static int Mtc_CallSetVadEnable(int call, boolean enable) {
    return MtcCallExtJNI.Mtc_CallSetVadEnable(call, enable);
  }

  public static int Mtc_CallGetVadEnable(int call, MtcNumber pEnable) {
    return MtcCallExtJNI.Mtc_CallGetVadEnable(call, pEnable);
  }

  public static int Mtc_CallSetVadMode(int call, short vadMode) {
    return MtcCallExtJNI.Mtc_CallSetVadMode(call, vadMode);
  }

  public static int Mtc_CallGetVadMode(int call, MtcNumber pVadMode) {
    return MtcCallExtJNI.Mtc_CallGetVadMode(call, pVadMode);
  }

  public static int Mtc_CallEnhanceColor(int call, boolean enable) {
    return MtcCallExtJNI.Mtc_CallEnhanceColor(call, enable);
  }

  public static int Mtc_CallArsEnableCpuCtrl(int call, boolean enabled) {
    return MtcCallExtJNI.Mtc_CallArsEnableCpuCtrl(call, enabled);
  }

  public static int Mtc_CallArsSetCupCtrlTgt(int call, int target) {
    return MtcCallExtJNI.Mtc_CallArsSetCupCtrlTgt(call, target);
  }

  public static int Mtc_CallArsEnableBem(int call, boolean enabled) {
    return MtcCallExtJNI.Mtc_CallArsEnableBem(call, enabled);
  }

  /**
   * The getter fills frame interval, net samples, net good and net bad, while the setter below
   * takes frame interval, net good, net bad and overcrowded, so the two parameter lists do not
   * line up position by position.
   */
  public static int Mtc_CallArsGetVideoParm(int call, MtcNumber pFrameInterval, MtcNumber pNetSamples, MtcNumber pNetGood, MtcNumber pNetBad) {
    return MtcCallExtJNI.Mtc_CallArsGetVideoParm(call, pFrameInterval, pNetSamples, pNetGood, pNetBad);
  }

  public static int Mtc_CallArsSetVideoParm(int call, int frameInterval, int netGood, int netBad, int overcrowded) {
    return MtcCallExtJNI.Mtc_CallArsSetVideoParm(call, frameInterval, netGood, netBad, overcrowded);
  }

  public static int Mtc_CallQueryMissed() {
    return MtcCallExtJNI.Mtc_CallQueryMissed();
  }

  public static String Mtc_CallMediaState(int call) {
    return MtcCallExtJNI.Mtc_CallMediaState(call);
  }

  public static String Mtc_CallGetNegoedAudioCodecs(int call) {
    return MtcCallExtJNI.Mtc_CallGetNegoedAudioCodecs(call);
  }

  public static String Mtc_CallGetNegoedVideoCodecs(int call) {
    return MtcCallExtJNI.Mtc_CallGetNegoedVideoCodecs(call);
  }

  /**
   * Java does not check codec against the list from Mtc_CallGetNegoedAudioCodecs before the call.
   */
  public static int Mtc_CallSwitchSendAudioCodec(int call, String codec) {
    return MtcCallExtJNI.Mtc_CallSwitchSendAudioCodec(call, codec);
  }

  public static int Mtc_CallSwitchSendVideoCodec(int call, String codec) {
    return MtcCallExtJNI.Mtc_CallSwitchSendVideoCodec(call, codec);
  }

  public static int Mtc_CallRecRtpStart(int call, String filePath) {
    return MtcCallExtJNI.Mtc_CallRecRtpStart(call, filePath);
  }

  /**
   * Returns nothing, so callers get no status from this stop, unlike Mtc_CallRecRtpStart.
   */
  public static void Mtc_CallRecRtpStop(int call) {
    MtcCallExtJNI.Mtc_CallRecRtpStop(call);
  }

    /**
     * local and loop are adjacent booleans, and localPath and playPath adjacent Strings, so
     * swapping either pair still compiles.
     */
    public static int Mtc_CallStartPlayAsMic(int call, String localPath, String playPath, boolean local, boolean loop) {
    return MtcCallExtJNI.Mtc_CallStartPlayAsMic(call, localPath, playPath, local, loop);
  }

  public static int Mtc_CallStopPlayAsMic(int call) {
    return MtcCallExtJNI.Mtc_CallStopPlayAsMic(call);
  }
}
