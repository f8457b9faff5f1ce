/*
 * Exposes the native call API as static methods that hold no state and forward their arguments
 * unchanged to the same-named MtcCallJNI methods, returning whatever those return. Every getter
 * therefore queries native state afresh, and nothing is validated or cached on the Java side.
 * Mtc_Call and Mtc_CallJ take a URI, and most other methods take an int callId. Only
 * Mtc_CallFromName adds logic, turning a native address into a SWIGTYPE_p_void or null.
 */
package com.cyvabex.cloud.lemon;

public class MtcCall implements MtcCallConstants {

	/**
	 * The userData long is passed through untouched here and in CallJ, CallOut, CallAlert and
	 * CallAnswer; the audio and video flags are not checked, so both may be false.
	 */
	public static int Mtc_Call(String uri, long userData, boolean audio, boolean video) {
		return MtcCallJNI.Mtc_Call(uri, userData, audio, video);
	}

	/**
	 * Takes a single info string in place of the audio and video flags of Mtc_Call.
	 */
	public static int Mtc_CallJ(String uri, long userData, String info) {
		return MtcCallJNI.Mtc_CallJ(uri, userData, info);
	}

	public static int Mtc_CallOut(int callId, long userData) {
		return MtcCallJNI.Mtc_CallOut(callId, userData);
	}

	public static int Mtc_CallAlert(int callId, long userData, int alertType, boolean flag) {
		return MtcCallJNI.Mtc_CallAlert(callId, userData, alertType, flag);
	}

	public static int Mtc_CallAnswer(int callId, long userData, boolean audio, boolean video) {
		return MtcCallJNI.Mtc_CallAnswer(callId, userData, audio, video);
	}

	public static int Mtc_CallTerm(int callId, int reason, String description) {
		return MtcCallJNI.Mtc_CallTerm(callId, reason, description);
	}

	/**
	 * Java does not check tone, so any int value reaches MtcCallJNI.
	 */
	public static int Mtc_CallDtmf(int callId, int tone, boolean flag) {
		return MtcCallJNI.Mtc_CallDtmf(callId, tone, flag);
	}

	public static int Mtc_CallInfo(int callId, String info) {
		return MtcCallJNI.Mtc_CallInfo(callId, info);
	}

	public static int Mtc_CallCameraAttach(int callId, String camera) {
		return MtcCallJNI.Mtc_CallCameraAttach(callId, camera);
	}

	public static int Mtc_CallCameraDetach(int callId) {
		return MtcCallJNI.Mtc_CallCameraDetach(callId);
	}

	public static String Mtc_CallGetName(int callId) {
		return MtcCallJNI.Mtc_CallGetName(callId);
	}

	public static SWIGTYPE_p_void Mtc_CallFromName(String name) {
		// A zero address yields null rather than a wrapper; any other address is wrapped with
		// false as the second constructor argument.
		long cPtr = MtcCallJNI.Mtc_CallFromName(name);
		return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
	}

	/**
	 * The send state is a plain int, read back by Mtc_CallVideoGetSend; its allowed values are not
	 * checked here.
	 */
	public static int Mtc_CallVideoSetSend(int callId, int state) {
		return MtcCallJNI.Mtc_CallVideoSetSend(callId, state);
	}

	public static int Mtc_CallVideoGetSend(int callId) {
		return MtcCallJNI.Mtc_CallVideoGetSend(callId);
	}

	public static boolean Mtc_CallVideoGetSendAdvice(int callId) {
		return MtcCallJNI.Mtc_CallVideoGetSendAdvice(callId);
	}

	public static int Mtc_CallVideoGetRecv(int callId) {
		return MtcCallJNI.Mtc_CallVideoGetRecv(callId);
	}

	public static int Mtc_CallGetVideoNetSta(int callId) {
		return MtcCallJNI.Mtc_CallGetVideoNetSta(callId);
	}

	public static int Mtc_CallGetAudioNetSta(int callId) {
		return MtcCallJNI.Mtc_CallGetAudioNetSta(callId);
	}

	public static int Mtc_CallGetState(int callId) {
		return MtcCallJNI.Mtc_CallGetState(callId);
	}

	public static boolean Mtc_CallHasVideo(int callId) {
		return MtcCallJNI.Mtc_CallHasVideo(callId);
	}

	public static boolean Mtc_CallHasAudio(int callId) {
		return MtcCallJNI.Mtc_CallHasAudio(callId);
	}

	public static boolean Mtc_CallPeerOfferVideo(int callId) {
		return MtcCallJNI.Mtc_CallPeerOfferVideo(callId);
	}

	public static boolean Mtc_CallPeerOfferAudio(int callId) {
		return MtcCallJNI.Mtc_CallPeerOfferAudio(callId);
	}

	public static boolean Mtc_CallGetMicMute(int callId) {
		return MtcCallJNI.Mtc_CallGetMicMute(callId);
	}

	public static int Mtc_CallSetMicMute(int callId, boolean mute) {
		return MtcCallJNI.Mtc_CallSetMicMute(callId, mute);
	}

	/**
	 * Scales are floats and volume is an int, forwarded without clamping, so a caller must keep
	 * them within whatever range the native side accepts.
	 */
	public static float Mtc_CallGetMicScale(int callId) {
		return MtcCallJNI.Mtc_CallGetMicScale(callId);
	}

	public static int Mtc_CallSetMicScale(int callId, float scale) {
		return MtcCallJNI.Mtc_CallSetMicScale(callId, scale);
	}

	public static boolean Mtc_CallGetSpkMute(int callId) {
		return MtcCallJNI.Mtc_CallGetSpkMute(callId);
	}

	public static int Mtc_CallSetSpkMute(int callId, boolean mute) {
		return MtcCallJNI.Mtc_CallSetSpkMute(callId, mute);
	}

	public static float Mtc_CallGetSpkScale(int callId) {
		return MtcCallJNI.Mtc_CallGetSpkScale(callId);
	}

	public static int Mtc_CallSetSpkScale(int callId, float scale) {
		return MtcCallJNI.Mtc_CallSetSpkScale(callId, scale);
	}

	public static int Mtc_CallGetSpkVol(int callId) {
		return MtcCallJNI.Mtc_CallGetSpkVol(callId);
	}

	public static int Mtc_CallSetSpkVol(int callId, int volume) {
		return MtcCallJNI.Mtc_CallSetSpkVol(callId, volume);
	}

	public static boolean Mtc_CallGetMixVoice(int callId) {
		return MtcCallJNI.Mtc_CallGetMixVoice(callId);
	}

	public static int Mtc_CallSetMixVoice(int callId, boolean mix) {
		return MtcCallJNI.Mtc_CallSetMixVoice(callId, mix);
	}

	/**
	 * Peer name, display name and URI are separate native queries, each fetched fresh on every
	 * call.
	 */
	public static String Mtc_CallGetPeerName(int callId) {
		return MtcCallJNI.Mtc_CallGetPeerName(callId);
	}

	public static String Mtc_CallGetPeerDisplayName(int callId) {
		return MtcCallJNI.Mtc_CallGetPeerDisplayName(callId);
	}

	public static String Mtc_CallGetPeerUri(int callId) {
		return MtcCallJNI.Mtc_CallGetPeerUri(callId);
	}

	/**
	 * The three statistics getters return strings built natively; Java does not parse their
	 * format.
	 */
	public static String Mtc_CallGetAudioStat(int callId) {
		return MtcCallJNI.Mtc_CallGetAudioStat(callId);
	}

	public static String Mtc_CallGetVideoStat(int callId) {
		return MtcCallJNI.Mtc_CallGetVideoStat(callId);
	}

	public static String Mtc_CallGetMptStat(int callId) {
		return MtcCallJNI.Mtc_CallGetMptStat(callId);
	}

	public static int Mtc_CallSetMpt(int callId, String name, String value) {
		return MtcCallJNI.Mtc_CallSetMpt(callId, name, value);
	}

	public static String Mtc_CallAudioGetStatus(int callId, int type) {
		return MtcCallJNI.Mtc_CallAudioGetStatus(callId, type);
	}

	public static String Mtc_CallVideoGetStatus(int callId, int type) {
		return MtcCallJNI.Mtc_CallVideoGetStatus(callId, type);
	}

	/**
	 * The four edge coordinates and the factor are passed as doubles with no ordering check, so,
	 * for example, a left greater than right reaches the native code unchanged.
	 */
	public static int Mtc_CallMangify(int callId, double left, double top, double right, double bottom, double factor) {
		return MtcCallJNI.Mtc_CallMangify(callId, left, top, right, bottom, factor);
	}

	/**
	 * fileType is a short, unlike the int parameters elsewhere, so a caller holding an int must
	 * cast it down before passing it.
	 */
	public static int Mtc_CallRecCallStart(int callId, String fileName, short fileType) {
		return MtcCallJNI.Mtc_CallRecCallStart(callId, fileName, fileType);
	}

	public static int Mtc_CallRecCallStop(int callId) {
		return MtcCallJNI.Mtc_CallRecCallStop(callId);
	}

	/**
	 * Receive, send and camera recording each have their own start and stop pair; the start calls
	 * share file name, width, height and options.
	 */
	public static int Mtc_CallRecRecvVideoStart(int callId, String fileName, int width, int height, String options) {
		return MtcCallJNI.Mtc_CallRecRecvVideoStart(callId, fileName, width, height, options);
	}

	public static int Mtc_CallRecRecvVideoStop(int callId) {
		return MtcCallJNI.Mtc_CallRecRecvVideoStop(callId);
	}

	public static int Mtc_CallRecSendVideoStart(int callId, String fileName, int width, int height, String options) {
		return MtcCallJNI.Mtc_CallRecSendVideoStart(callId, fileName, width, height, options);
	}

	public static int Mtc_CallRecSendVideoStop(int callId) {
		return MtcCallJNI.Mtc_CallRecSendVideoStop(callId);
	}

	public static int Mtc_CallRecCameraStart(int callId, String camera, String fileName, int width, int height, String options) {
		return MtcCallJNI.Mtc_CallRecCameraStart(callId, camera, fileName, width, height, options);
	}

	/**
	 * Unlike the other stop calls, this one takes the camera name as well as callId.
	 */
	public static int Mtc_CallRecCameraStop(int callId, String camera) {
		return MtcCallJNI.Mtc_CallRecCameraStop(callId, camera);
	}

	/**
	 * Render and capture snapshots are separate native calls that each take only a callId and a
	 * fileName.
	 */
	public static int Mtc_CallRenderSnapshot(int callId, String fileName) {
		return MtcCallJNI.Mtc_CallRenderSnapshot(callId, fileName);
	}

	public static int Mtc_CallCaptureSnapshot(int callId, String fileName) {
		return MtcCallJNI.Mtc_CallCaptureSnapshot(callId, fileName);
	}

	/**
	 * Sends a data string with a type string and a flag, whereas Mtc_CallSendStreamFile passes a
	 * file name plus info instead of inline data.
	 */
	public static int Mtc_CallSendStreamData(int callId, boolean flag, String type, String data) {
		return MtcCallJNI.Mtc_CallSendStreamData(callId, flag, type, data);
	}

	public static int Mtc_CallSendStreamFile(int callId, String type, String fileName, String info) {
		return MtcCallJNI.Mtc_CallSendStreamFile(callId, type, fileName, info);
	}

}
