/*
 * Placed calls live in sCalls under ids that place pre-increments from sNextCallId, so the first
 * call after reset is 1 and the next is 2. set, get, clear and act all look the call up first, and
 * an id never placed gives FAIL or the caller's unknown value.
 */
package com.cyvabex.cloud.lemon;

import com.cyvabex.cloud.NativeStandIn;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the maker's native call engine behind MtcCallJNI. Each call placed by Mtc_Call or
 * Mtc_CallJ gets a fresh positive id and a settings map that every set/get pair of MtcCallJNI and
 * MtcCallExtJNI reads and writes. Actions on a call (DTMF, info, snapshots, stream data...) are
 * recorded as requests. An id never placed answers NativeStandIn.FAIL, null or false.
 */
@Implements(MtcCallJNI.class)
public class ShadowMtcCallJNI {
  /** Call states, as the stand-in numbers them. */
  public static final int STATE_OUTGOING = 1;
  public static final int STATE_ALERTED = 2;
  public static final int STATE_TALKING = 3;
  public static final int STATE_ENDED = 4;

  private static int sNextCallId = 0;
  private static final Map<Integer, Map<String, Object>> sCalls = new HashMap<>();

  static synchronized Map<String, Object> call(int callId) {
    return sCalls.get(callId);
  }

  static int set(int callId, String key, Object value) {
    Map<String, Object> call = call(callId);
    if (call == null) {
      return NativeStandIn.FAIL;
    }
    call.put(key, value);
    return 0;
  }

  @SuppressWarnings("unchecked")
  static <T> T get(int callId, String key, T unset, T unknown) {
    Map<String, Object> call = call(callId);
    if (call == null) {
      return unknown;
    }
    // A known call with no entry gives the unset value: for a fresh call, Mtc_CallVideoGetSend
    // gives 0 while Mtc_CallGetState gives 1, which place stored.
    return call.containsKey(key) ? (T) call.get(key) : unset;
  }

  /** Clears a setting; fails when the call is unknown or the setting was never made. */
  static int clear(int callId, String key) {
    Map<String, Object> call = call(callId);
    return (call == null || call.remove(key) == null) ? NativeStandIn.FAIL : 0;
  }

  static int act(int callId, String request, Object... args) {
    if (call(callId) == null) {
      return NativeStandIn.FAIL;
    }
    // The call id is put ahead of the other arguments, so Mtc_CallDtmf(5, 3, true) records the
    // request with 5, 3, true.
    Object[] all = new Object[args.length + 1];
    all[0] = callId;
    System.arraycopy(args, 0, all, 1, args.length);
    return NativeStandIn.request(request, all);
  }

  /** What the engine knows of a call, as JSON; null for an unknown call. */
  static String describe(int callId) {
    Map<String, Object> call = call(callId);
    return call == null ? null : new JSONObject(call).toString();
  }

  private static synchronized int place(String uri, long userData, boolean audio, boolean video, String info) {
    int callId = ++sNextCallId;
    Map<String, Object> call = new LinkedHashMap<>();
    call.put("Name", "call-" + callId);
    call.put("Uri", uri);
    call.put("UserData", userData);
    call.put("Audio", audio);
    call.put("Video", video);
    call.put("State", STATE_OUTGOING);
    if (info != null) {
      call.put("Info", info);
    }
    sCalls.put(callId, call);
    return callId;
  }

  @Implementation
  protected static int Mtc_Call(String jarg1, long jarg2, boolean jarg3, boolean jarg4) {
    return place(jarg1, jarg2, jarg3, jarg4, null);
  }

  /** A call placed with an info string is an audio call that keeps the info. */
  @Implementation
  protected static int Mtc_CallJ(String jarg1, long jarg2, String jarg3) {
    return place(jarg1, jarg2, true, false, jarg3);
  }

  @Implementation
  protected static int Mtc_CallOut(int jarg1, long jarg2) {
    return act(jarg1, "Mtc_CallOut", jarg2);
  }

  @Implementation
  protected static int Mtc_CallAlert(int jarg1, long jarg2, int jarg3, boolean jarg4) {
    return set(jarg1, "State", STATE_ALERTED);
  }

  @Implementation
  protected static int Mtc_CallAnswer(int jarg1, long jarg2, boolean jarg3, boolean jarg4) {
    if (set(jarg1, "State", STATE_TALKING) != 0) {
      return NativeStandIn.FAIL;
    }
    set(jarg1, "Audio", jarg3);
    return set(jarg1, "Video", jarg4);
  }

  @Implementation
  protected static int Mtc_CallTerm(int jarg1, int jarg2, String jarg3) {
    // The call keeps its entry after it ends, so its settings still answer until reset.
    if (set(jarg1, "State", STATE_ENDED) != 0) {
      return NativeStandIn.FAIL;
    }
    return act(jarg1, "Mtc_CallTerm", jarg2, jarg3);
  }

  @Implementation
  protected static int Mtc_CallDtmf(int jarg1, int jarg2, boolean jarg3) {
    return act(jarg1, "Mtc_CallDtmf", jarg2, jarg3);
  }

  @Implementation
  protected static int Mtc_CallInfo(int jarg1, String jarg2) {
    return act(jarg1, "Mtc_CallInfo", jarg2);
  }

  @Implementation
  protected static int Mtc_CallCameraAttach(int jarg1, String jarg2) {
    return set(jarg1, "Camera", jarg2);
  }

  @Implementation
  protected static int Mtc_CallCameraDetach(int jarg1) {
    return clear(jarg1, "Camera");
  }

  @Implementation
  protected static String Mtc_CallGetName(int jarg1) {
    return get(jarg1, "Name", null, null);
  }

  /** The user data of the call with that name, 0 when no call has it. */
  @Implementation
  protected static synchronized long Mtc_CallFromName(String jarg1) {
    for (Map<String, Object> call : sCalls.values()) {
      // Names are "call-" plus the id, so "call-2" gives the user data passed when the second call
      // was placed.
      if (call.get("Name").equals(jarg1)) {
        return (Long) call.get("UserData");
      }
    }
    return 0;
  }

  @Implementation
  protected static int Mtc_CallVideoSetSend(int jarg1, int jarg2) {
    return set(jarg1, "VideoSend", jarg2);
  }

  @Implementation
  protected static int Mtc_CallVideoGetSend(int jarg1) {
    return get(jarg1, "VideoSend", 0, NativeStandIn.FAIL);
  }

  @Implementation
  protected static boolean Mtc_CallVideoGetSendAdvice(int jarg1) {
    return get(jarg1, "Video", false, false);
  }

  @Implementation
  protected static int Mtc_CallVideoGetRecv(int jarg1) {
    return get(jarg1, "VideoRecv", 0, NativeStandIn.FAIL);
  }

  @Implementation
  protected static int Mtc_CallGetVideoNetSta(int jarg1) {
    return get(jarg1, "VideoNetSta", 0, NativeStandIn.FAIL);
  }

  @Implementation
  protected static int Mtc_CallGetAudioNetSta(int jarg1) {
    return get(jarg1, "AudioNetSta", 0, NativeStandIn.FAIL);
  }

  @Implementation
  protected static int Mtc_CallGetState(int jarg1) {
    return get(jarg1, "State", 0, NativeStandIn.FAIL);
  }

  @Implementation
  protected static boolean Mtc_CallHasVideo(int jarg1) {
    return get(jarg1, "Video", false, false);
  }

  @Implementation
  protected static boolean Mtc_CallHasAudio(int jarg1) {
    return get(jarg1, "Audio", false, false);
  }

  @Implementation
  protected static boolean Mtc_CallPeerOfferVideo(int jarg1) {
    return get(jarg1, "Video", false, false);
  }

  @Implementation
  protected static boolean Mtc_CallPeerOfferAudio(int jarg1) {
    return get(jarg1, "Audio", false, false);
  }

  @Implementation
  protected static boolean Mtc_CallGetMicMute(int jarg1) {
    return get(jarg1, "MicMute", false, false);
  }

  @Implementation
  protected static int Mtc_CallSetMicMute(int jarg1, boolean jarg2) {
    return set(jarg1, "MicMute", jarg2);
  }

  @Implementation
  protected static float Mtc_CallGetMicScale(int jarg1) {
    return get(jarg1, "MicScale", 1.0f, (float) NativeStandIn.FAIL);
  }

  @Implementation
  protected static int Mtc_CallSetMicScale(int jarg1, float jarg2) {
    return set(jarg1, "MicScale", jarg2);
  }

  @Implementation
  protected static boolean Mtc_CallGetSpkMute(int jarg1) {
    return get(jarg1, "SpkMute", false, false);
  }

  @Implementation
  protected static int Mtc_CallSetSpkMute(int jarg1, boolean jarg2) {
    return set(jarg1, "SpkMute", jarg2);
  }

  @Implementation
  protected static float Mtc_CallGetSpkScale(int jarg1) {
    return get(jarg1, "SpkScale", 1.0f, (float) NativeStandIn.FAIL);
  }

  @Implementation
  protected static int Mtc_CallSetSpkScale(int jarg1, float jarg2) {
    return set(jarg1, "SpkScale", jarg2);
  }

  @Implementation
  protected static int Mtc_CallGetSpkVol(int jarg1) {
    return get(jarg1, "SpkVol", 0, NativeStandIn.FAIL);
  }

  @Implementation
  protected static int Mtc_CallSetSpkVol(int jarg1, int jarg2) {
    return set(jarg1, "SpkVol", jarg2);
  }

  @Implementation
  protected static boolean Mtc_CallGetMixVoice(int jarg1) {
    return get(jarg1, "MixVoice", false, false);
  }

  @Implementation
  protected static int Mtc_CallSetMixVoice(int jarg1, boolean jarg2) {
    return set(jarg1, "MixVoice", jarg2);
  }

  @Implementation
  protected static String Mtc_CallGetPeerName(int jarg1) {
    return get(jarg1, "Uri", null, null);
  }

  @Implementation
  protected static String Mtc_CallGetPeerDisplayName(int jarg1) {
    return get(jarg1, "DisplayName", null, null);
  }

  @Implementation
  protected static String Mtc_CallGetPeerUri(int jarg1) {
    return get(jarg1, "Uri", null, null);
  }

  @Implementation
  protected static String Mtc_CallGetAudioStat(int jarg1) {
    return describe(jarg1);
  }

  @Implementation
  protected static String Mtc_CallGetVideoStat(int jarg1) {
    return describe(jarg1);
  }

  @Implementation
  protected static String Mtc_CallGetMptStat(int jarg1) {
    return describe(jarg1);
  }

  @Implementation
  protected static int Mtc_CallSetMpt(int jarg1, String jarg2, String jarg3) {
    return set(jarg1, "Mpt." + jarg2, jarg3);
  }

  @Implementation
  protected static String Mtc_CallAudioGetStatus(int jarg1, int jarg2) {
    return describe(jarg1);
  }

  @Implementation
  protected static String Mtc_CallVideoGetStatus(int jarg1, int jarg2) {
    return describe(jarg1);
  }

  @Implementation
  protected static int Mtc_CallMangify(int jarg1, double jarg2, double jarg3, double jarg4, double jarg5, double jarg6) {
    return act(jarg1, "Mtc_CallMangify", jarg2, jarg3, jarg4, jarg5, jarg6);
  }

  @Implementation
  protected static int Mtc_CallRecCallStart(int jarg1, String jarg2, short jarg3) {
    return set(jarg1, "RecCall", jarg2);
  }

  @Implementation
  protected static int Mtc_CallRecCallStop(int jarg1) {
    return clear(jarg1, "RecCall");
  }

  @Implementation
  protected static int Mtc_CallRecRecvVideoStart(int jarg1, String jarg2, int jarg3, int jarg4, String jarg5) {
    return set(jarg1, "RecRecvVideo", jarg2);
  }

  @Implementation
  protected static int Mtc_CallRecRecvVideoStop(int jarg1) {
    return clear(jarg1, "RecRecvVideo");
  }

  @Implementation
  protected static int Mtc_CallRecSendVideoStart(int jarg1, String jarg2, int jarg3, int jarg4, String jarg5) {
    return set(jarg1, "RecSendVideo", jarg2);
  }

  @Implementation
  protected static int Mtc_CallRecSendVideoStop(int jarg1) {
    return clear(jarg1, "RecSendVideo");
  }

  @Implementation
  protected static int Mtc_CallRecCameraStart(int jarg1, String jarg2, String jarg3, int jarg4, int jarg5, String jarg6) {
    return set(jarg1, "RecCamera." + jarg2, jarg3);
  }

  @Implementation
  protected static int Mtc_CallRecCameraStop(int jarg1, String jarg2) {
    return clear(jarg1, "RecCamera." + jarg2);
  }

  @Implementation
  protected static int Mtc_CallRenderSnapshot(int jarg1, String jarg2) {
    return act(jarg1, "Mtc_CallRenderSnapshot", jarg2);
  }

  @Implementation
  protected static int Mtc_CallCaptureSnapshot(int jarg1, String jarg2) {
    return act(jarg1, "Mtc_CallCaptureSnapshot", jarg2);
  }

  @Implementation
  protected static int Mtc_CallSendStreamData(int jarg1, boolean jarg2, String jarg3, String jarg4) {
    return act(jarg1, "Mtc_CallSendStreamData", jarg2, jarg3, jarg4);
  }

  @Implementation
  protected static int Mtc_CallSendStreamFile(int jarg1, String jarg2, String jarg3, String jarg4) {
    return act(jarg1, "Mtc_CallSendStreamFile", jarg2, jarg3, jarg4);
  }

  @Resetter
  public static synchronized void reset() {
    sNextCallId = 0;
    sCalls.clear();
  }
}
