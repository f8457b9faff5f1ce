package com.cyvabex.cloud.zmf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;

/**
 * Base class for the audio back ends. Devices are addressed by the INPUT_* and OUTPUT_* ids of
 * ZmfAudio; each id stands for one Android audio source or stream type.
 */
abstract class Audio
{
	private static final String[] INPUT_IDS = {
		ZmfAudio.INPUT_DEFAULT, ZmfAudio.INPUT_MIC, ZmfAudio.INPUT_VOICE_UPLINK,
		ZmfAudio.INPUT_VOICE_DOWNLINK, ZmfAudio.INPUT_VOICE_CALL, ZmfAudio.INPUT_CAMCORDER,
		ZmfAudio.INPUT_VOICE_RECOGNITION, ZmfAudio.INPUT_VOICE_COMMUNICATION };
	private static final int[] INPUT_SOURCES = {
		MediaRecorder.AudioSource.DEFAULT, MediaRecorder.AudioSource.MIC,
		MediaRecorder.AudioSource.VOICE_UPLINK, MediaRecorder.AudioSource.VOICE_DOWNLINK,
		MediaRecorder.AudioSource.VOICE_CALL, MediaRecorder.AudioSource.CAMCORDER,
		MediaRecorder.AudioSource.VOICE_RECOGNITION, MediaRecorder.AudioSource.VOICE_COMMUNICATION };

	private static final String[] OUTPUT_IDS = {
		ZmfAudio.OUTPUT_VOICE_CALL, ZmfAudio.OUTPUT_SYSTEM, ZmfAudio.OUTPUT_RING,
		ZmfAudio.OUTPUT_MUSIC, ZmfAudio.OUTPUT_ALARM, ZmfAudio.OUTPUT_NOTIFICATION,
		ZmfAudio.OUTPUT_DTMF };
	private static final int[] OUTPUT_STREAMS = {
		AudioManager.STREAM_VOICE_CALL, AudioManager.STREAM_SYSTEM, AudioManager.STREAM_RING,
		AudioManager.STREAM_MUSIC, AudioManager.STREAM_ALARM, AudioManager.STREAM_NOTIFICATION,
		AudioManager.STREAM_DTMF };

	/**
	 * AudioStd, on AudioRecord and AudioTrack, is the one Java back end.
	 */
	static Audio create(Context context) {
		return new AudioStd(context);
	}

	abstract int inputGetAudioSessionId();
	abstract int inputSetPreferredDevice(Object device);
	abstract int outputSetPreferredDevice(Object device);
	abstract int inputStart(String inputId, int rate, int channel, int aec, int agc);
	abstract int inputStop(String inputId);
	abstract int inputStopAll();
	abstract int outputStart(String outputId, int rate, int channel);
	abstract int outputStop(String outputId);
	abstract int outputStopAll();

	/**
	 * Returns the MediaRecorder.AudioSource for an INPUT_* id, or -1 for an unknown id.
	 */
	int inputGetAudioSource(String inputId) {
		return lookup(INPUT_IDS, INPUT_SOURCES, inputId);
	}

	/**
	 * Returns the AudioManager.STREAM_* type for an OUTPUT_* id, or -1 for an unknown id.
	 */
	int outputGetStreamType(String outputId) {
		return lookup(OUTPUT_IDS, OUTPUT_STREAMS, outputId);
	}

	int inputGetCount() {
		return INPUT_IDS.length;
	}

	int inputGetName(int index, String[] name) {
		return getName(INPUT_IDS, "Audio input ", index, name);
	}

	int outputGetCount() {
		return OUTPUT_IDS.length;
	}

	int outputGetName(int index, String[] name) {
		return getName(OUTPUT_IDS, "Audio output ", index, name);
	}

	private static int lookup(String[] ids, int[] values, String id) {
		for (int i = 0; i < ids.length; ++i) {
			if (ids[i].equals(id)) {
				return values[i];
			}
		}
		return -1;
	}

	/**
	 * name[0] gets the id and name[1] a readable label; -1 for an index out of range.
	 */
	private static int getName(String[] ids, String label, int index, String[] name) {
		if (index < 0 || index >= ids.length) {
			return -1;
		}
		name[0] = ids[index];
		name[1] = label + ids[index];
		return 0;
	}
}
