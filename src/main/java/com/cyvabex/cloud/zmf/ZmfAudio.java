/*
 * Holds at most one audio back end as static state and puts a static API in front of it.
 * initialize creates the back end after Zmf.initialize succeeds. Each control method checks that
 * the back end exists and that its id is not null, then forwards under the class lock and the back
 * end's own monitor. onInput and onOutput send each frame to Zmf and to the registered frame
 * listeners. The package-level event methods send notices to the general Callback listeners.
 * terminate stops every output and then every input, drops the back end, shuts down Zmf and clears
 * only the general listener set.
 */
package com.cyvabex.cloud.zmf;

import android.content.Context;

import java.nio.ByteBuffer;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

////////////////////////////////////////////////////////////////////////////////

/*
 * Zmf Audio
 * 
 * Support audio output redirect.
 * 
 */

////////////////////////////////////////////////////////////////////////////////

public final class ZmfAudio
{
	////////////////////////////////////////////////////////////////////////////
	
	public static final int AGC_OFF = 0;	//! Automatic gain control off.
	public static final int AGC_ON = 1;		//! Automatic gain control on.
	public static final int AGC_AUTO = -1;	//! Automatically enable or not as needed.
	
	////////////////////////////////////////////////////////////////////////////
	
	public static final int AEC_OFF = 0;	//! Acoustic echo cancellation off.
	public static final int AEC_ON = 1;		//! Acoustic echo cancellation on.
	public static final int AEC_AUTO = -1;	//! Automatically enable or not as needed.
	
	////////////////////////////////////////////////////////////////////////////

	static public interface Callback 
	{ 
		////////////////////////////////////////////////////////////////////////

		public void outputRequestStart(String outputId, int sampleRate, int channels);
		
		////////////////////////////////////////////////////////////////////////
		
		public void outputRequestStop(String outputId);
		
		////////////////////////////////////////////////////////////////////////
		
		public void outputDidStart(String outputId, int sampleRate, int channels);
		
		////////////////////////////////////////////////////////////////////////
		
		public void inputRequestStart(String inputId, int sampleRate, int channels, int sampleFormat, int sampleSize);
		
		////////////////////////////////////////////////////////////////////////
		
		public void inputRequestStop(String inputId);
		
		////////////////////////////////////////////////////////////////////////
		
		public void inputDidStart(String inputId, int sampleRate, int channels);

		////////////////////////////////////////////////////////////////////////

		public void audioErrorOccurred(String inputOutputId);

		////////////////////////////////////////////////////////////////////////

		default void audioDidResume(String event) { }

		////////////////////////////////////////////////////////////////////////

		default void inputVolume(String inputId, int sampleRate, int channels, int volume, int volumeAvg) { }

		////////////////////////////////////////////////////////////////////////

		default void outputVolume(String outputId, int sampleRate, int channels, int volume, int volumeAvg) { }

		//////////////////////////////////////////////////////////////////////// 
	}

	/**
	 * Receives every frame given to onOutput, after Zmf.onAudioOutput has already seen it. Each
	 * listener gets the same ByteBuffer instance, so moving its position or limit shows in the
	 * listeners called after it.
	 */
	static public interface OutputCallback 
	{ 
		public void onAudioOutputFrame(String outputId, int sampleRate, int channels, ByteBuffer frame);
	}
	
	/**
	 * Receives every frame given to onInput, before Zmf.onAudioInput sees it, which is the reverse
	 * of the output order. agc is passed through unchanged from the caller of onInput.
	 */
	static public interface InputCallback 
	{ 
		public void onAudioInputFrame(String inputId, int sampleRate, int channels, ByteBuffer frame, int sampleFormat, int sampleSize, int agc);
	}
	
	////////////////////////////////////////////////////////////////////////////
	
	public static final String OUTPUT_VOICE_CALL = "STREAM_VOICE_CALL";
	public static final String OUTPUT_SYSTEM = "STREAM_SYSTEM";
	public static final String OUTPUT_RING = "STREAM_RING";
	public static final String OUTPUT_MUSIC = "STREAM_MUSIC";
	public static final String OUTPUT_ALARM = "STREAM_ALARM";
	public static final String OUTPUT_NOTIFICATION = "STREAM_NOTIFICATION";
	public static final String OUTPUT_DTMF = "STREAM_DTMF";
	
	////////////////////////////////////////////////////////////////////////////
	
	public static final String INPUT_DEFAULT = "DEFAULT";
	public static final String INPUT_MIC = "MIC";
	public static final String INPUT_VOICE_UPLINK = "VOICE_UPLINK";
	public static final String INPUT_VOICE_DOWNLINK = "VOICE_DOWNLINK";
	public static final String INPUT_VOICE_CALL = "VOICE_CALL";
	public static final String INPUT_CAMCORDER = "CAMCORDER";
	public static final String INPUT_VOICE_RECOGNITION = "VOICE_RECOGNITION";
	public static final String INPUT_VOICE_COMMUNICATION = "VOICE_COMMUNICATION";

	////////////////////////////////////////////////////////////////////////////
	
	public synchronized static int initialize(Context context) {
		// A null context fails at once and leaves the static state untouched, so a later call with
		// a real context can still succeed.
		if (context == null) {
			logError("android context is null");
			return -1;
		}
		// Once a back end exists, further calls return 0 without calling Zmf.initialize again. If
		// Audio.create returns null, sAudio stays null, so the next call repeats the whole
		// sequence, Zmf.initialize included.
		if (sAudio == null) {
			if (Zmf.initialize(context) != 0) {
				return -1;
			}
			logInfo("initialize Audio");
			sAudio = Audio.create(context.getApplicationContext());
			if (sAudio == null) {
				return -1;
			}
		}
		return 0;
	}
	
	////////////////////////////////////////////////////////////////////////////
	
	public synchronized static int terminate() {
		trace("terminate:");
		
		// Shutdown work runs only when a back end exists, so calling terminate twice or before
		// initialize only clears listeners and returns 0.
		if (sAudio != null) {
			logInfo("terminate Audio");
			// stop all
			sAudio.outputStopAll();
			sAudio.inputStopAll();
			// sAudio is cleared before Zmf.terminate runs, so a frame that arrives afterwards
			// returns early in onInput or onOutput instead of reaching Zmf.
			sAudio = null;
			Zmf.terminate();
		}
		// clear callbacks
		sCallbacks.clear();
		// Only sCallbacks has been cleared at this point. Input and output frame listeners survive
		// terminate and keep receiving frames after a later initialize.
		return 0;
	}
	
	////////////////////////////////////////////////////////////////////////////
	
	public static void addCallback(Callback callback) {
		// The sets compare by equals, so adding a listener twice keeps one entry and one delivery
		// per event. Removing a listener that was never added does nothing.
		sCallbacks.add(callback);
	}
	
	////////////////////////////////////////////////////////////////////////////
	
	public static void removeCallback(Callback callback) {
		sCallbacks.remove(callback);
	}
	
	////////////////////////////////////////////////////////////////////////////
	
	public static void outputAddCallback(OutputCallback callback) {
		// Registration needs no lock and works before initialize. Frames reach the listener only
		// while a back end exists.
		sOutputCallbacks.add(callback);
	}
	
	////////////////////////////////////////////////////////////////////////////
	
	public static void outputRemoveCallback(OutputCallback callback) {
		sOutputCallbacks.remove(callback);
	}
	
	////////////////////////////////////////////////////////////////////////////
	
	public static void inputAddCallback(InputCallback callback) {
		sInputCallbacks.add(callback);
	}
	
	////////////////////////////////////////////////////////////////////////////
	
	public static void inputRemoveCallback(InputCallback callback) {
		sInputCallbacks.remove(callback);
	}

	////////////////////////////////////////////////////////////////////////////

	public static int inputGetAudioSource(String inputId) {
		trace("inputGetAudioSource:" + inputId);

		// The query methods return 0 when there is no back end. A caller cannot tell that from a
		// back end that really reports 0. The getName methods return -1 in that case instead.
		if (sAudio == null) {
			logError("audio not initialized");
			return 0;
		}
		return sAudio.inputGetAudioSource(inputId);
	}

	////////////////////////////////////////////////////////////////////////////

	public static int outputGetStreamType(String outputId) {
		trace("outputGetStreamType:" + outputId);

		if (sAudio == null) {
			logError("audio not initialized");
			return 0;
		}
		return sAudio.outputGetStreamType(outputId);
	}

	////////////////////////////////////////////////////////////////////////////

	public static int outputGetCount() {
		trace("outputGetCount:");

		if (sAudio == null) {
			logError("audio not initialized");
			return 0;
		}
		return sAudio.outputGetCount();
	}

	////////////////////////////////////////////////////////////////////////////
	
	public static int outputGetName(int index, String[] name) {
		// The trace shows the array's default Object string, not the names inside it.
		trace("outputGetName:" + index + "," + name);

		if (sAudio == null) {
			logError("audio not initialized");
			return -1;
		}
		return sAudio.outputGetName(index, name);
	}
	
	////////////////////////////////////////////////////////////////////////////
	
	public synchronized static int outputStart(String outputId, int sampleRate, int options) {
		// The static synchronized modifier orders this call against initialize, terminate and the
		// other control calls. The extra lock on sAudio also makes it wait for any other code that
		// holds that instance's monitor.
		trace("outputStart:" + outputId + "," + sampleRate + "," + options);
		
		if (sAudio == null) {
			logError("audio not initialized");
			return -1;
		}
		// A null id fails here, before any lock on the back end is taken.
		if (outputId == null) {
			logError("no audio output id");
			return -1;
		}
		synchronized (sAudio) {
			return sAudio.outputStart(outputId, sampleRate, options);
		}
	}
	
	////////////////////////////////////////////////////////////////////////////
	
	public synchronized static int outputStop(String outputId) {
		trace("outputStop:" + outputId);
		
		if (sAudio == null) {
			logError("audio not initialized");
			return -1;
		}
		if (outputId == null) {
			logError("no audio output id");
			return -1;
		}
		synchronized (sAudio) {
			return sAudio.outputStop(outputId);
		}
	}

	////////////////////////////////////////////////////////////////////////////
	
	public synchronized static int outputStopAll() {
		trace("outputStopAll:");
		
		if (sAudio == null) {
			logError("audio not initialized");
			return -1;
		}
		synchronized (sAudio) {
			return sAudio.outputStopAll();
		}
	}
	
	////////////////////////////////////////////////////////////////////////////
	
	public static int inputGetCount() {
		trace("inputGetCount:");

		if (sAudio == null) {
			logError("audio not initialized");
			return 0;
		}
		return sAudio.inputGetCount();
	}
	
	////////////////////////////////////////////////////////////////////////////
	
	public static int inputGetName(int index, String[] name) {
		trace("inputGetName:" + index + "," + name);
		
		if (sAudio == null) {
			logError("audio not initialized");
			return -1;
		}
		return sAudio.inputGetName(index, name);
	}
	
	////////////////////////////////////////////////////////////////////////////

	public synchronized static int inputStart(String inputId, int sampleRate, int channels, 
			int sampleFormat, int sampleSize) {
		// Only the id is checked in this method. Rate, channel count, sample format and sample
		// size reach the back end exactly as given.
		trace("inputStart:" + inputId + "," + sampleRate + "," + channels + "," + sampleFormat + "," + sampleSize);

		if (sAudio == null) {
			logError("audio not initialized");
			return -1;
		}
		if (inputId == null) {
			logError("no audio input id");
			return -1;
		}
		synchronized (sAudio) {
			return sAudio.inputStart(inputId, sampleRate, channels, sampleFormat, sampleSize);
		}
	}

	////////////////////////////////////////////////////////////////////////////

	public synchronized static int inputSetPreferredDevice(Object deviceInfo) {

		if (sAudio == null) {
			logError("audio not initialized");
			return -1;
		}
		// deviceInfo is typed as Object, so any non-null value passes this check and the back end
		// decides what it accepts. Unlike the other control calls, this one writes no trace line.
		if (deviceInfo == null) {
			logError("deviceInfo null");
			return -1;
		}
		synchronized (sAudio) {
			return sAudio.inputSetPreferredDevice(deviceInfo);
		}
	}

	////////////////////////////////////////////////////////////////////////////

	public synchronized static int outputSetPreferredDevice(Object deviceInfo) {

		if (sAudio == null) {
			logError("audio not initialized");
			return -1;
		}
		if (deviceInfo == null) {
			logError("deviceInfo null");
			return -1;
		}
		synchronized (sAudio) {
			return sAudio.outputSetPreferredDevice(deviceInfo);
		}
	}

	////////////////////////////////////////////////////////////////////////////

	public synchronized static int inputStop(String inputId) {
		trace("inputStop:" + inputId);
		
		if (sAudio == null) {
			logError("audio not initialized");
			return -1;
		}
		if (inputId == null) {
			logError("no audio input id");
			return -1;
		}
		synchronized (sAudio) {
			return sAudio.inputStop(inputId);
		}
	}
	
	////////////////////////////////////////////////////////////////////////////
	
	public synchronized static int inputStopAll() {
		trace("inputStopAll:");
		
		if (sAudio == null) {
			logError("audio not initialized");
			return -1;
		}
		synchronized (sAudio) {
			return sAudio.inputStopAll();
		}
	}
	
	////////////////////////////////////////////////////////////////////////////
	
	public static void onOutput(String outputId, int sampleRate, int channels, ByteBuffer frame) {
		// Runs without the class lock, so delivering a frame is never blocked by a long control
		// call such as outputStart.
		if (sAudio == null) {
			logError("audio not initialized");
			return;
		}
		// Zmf receives the output frame before any listener does, so a listener that moves the
		// buffer's position cannot change what Zmf reads.
		Zmf.onAudioOutput(outputId, sampleRate, channels, frame);
		for (OutputCallback callback : sOutputCallbacks) {
			callback.onAudioOutputFrame(outputId, sampleRate, channels, frame);
		}
	}
	
	////////////////////////////////////////////////////////////////////////////
	
	public static void onInput(String inputId, int sampleRate, int channels, ByteBuffer frame, int sampleFormat, int sampleSize, int agc) {
		if (sAudio == null) {
			logError("audio not initialized");
			return;
		}
		// For input the listeners run first and Zmf last. A listener that consumes or rewrites the
		// buffer therefore changes what Zmf receives.
		for (InputCallback callback : sInputCallbacks) {
			callback.onAudioInputFrame(inputId, sampleRate, channels, frame, sampleFormat, sampleSize, agc);
		}
		Zmf.onAudioInput(inputId, sampleRate, channels, frame, sampleFormat, sampleSize, agc);
	}

	////////////////////////////////////////////////////////////////////////////

	public static void onInputDidStop(String inputId) {
		trace("onInputDidStop:" + inputId);

		if (sAudio == null) {
			logError("audio not initialized");
			return;
		}
		// Stop notices go only to Zmf. No Callback or frame listener is told that an input or
		// output stopped.
		Zmf.onAudioInputDidStop(inputId);
	}

	////////////////////////////////////////////////////////////////////////////

	public static void onOutputDidStop(String outputId) {
		trace("onOutputDidStop:" + outputId);

		if (sAudio == null) {
			logError("audio not initialized");
			return;
		}
		Zmf.onAudioOutputDidStop(outputId);
	}

	////////////////////////////////////////////////////////////////////////////

	static void outputRequestStart(String outputId, int sampleRate, int channels) {
		// These event dispatchers log when there is no back end but still notify every listener,
		// unlike the frame methods, which return early. After terminate the set is empty, so
		// nothing is delivered until new listeners register.
		if (sAudio == null) {
			logError("audio not initialized");
		}
		for (Callback callback : sCallbacks) {
			callback.outputRequestStart(outputId, sampleRate, channels);
		}
	}
	
	////////////////////////////////////////////////////////////////////////////

	static void outputRequestStop(String outputId) {
		// The same log-then-dispatch pattern as outputRequestStart: a missing back end is
		// reported, and the listener loop still runs.
		if (sAudio == null) {
			logError("audio not initialized");
		}
		for (Callback callback : sCallbacks) {
			callback.outputRequestStop(outputId);
		}
	}
	
	////////////////////////////////////////////////////////////////////////////

	static void outputDidStart(String outputId, int sampleRate, int channels) {
		if (sAudio == null) {
			logError("audio not initialized");
		}
		for (Callback callback : sCallbacks) {
			callback.outputDidStart(outputId, sampleRate, channels);
		}
	}

	////////////////////////////////////////////////////////////////////////////

	static void inputRequestStart(String inputId, int sampleRate, int channels, int sampleFormat, int sampleSize) {
		if (sAudio == null) {
			logError("audio not initialized");
		}
		for (Callback callback : sCallbacks) {
			callback.inputRequestStart(inputId, sampleRate, channels, sampleFormat,sampleSize);
		}
	}
	
	////////////////////////////////////////////////////////////////////////////

	static void inputRequestStop(String inputId) {
		if (sAudio == null) {
			logError("audio not initialized");
		}
		for (Callback callback : sCallbacks) {
			callback.inputRequestStop(inputId);
		}
	}
	
	////////////////////////////////////////////////////////////////////////////

	static void inputDidStart(String inputId, int sampleRate, int channels) {
		if (sAudio == null) {
			logError("audio not initialized");
		}
		for (Callback callback : sCallbacks) {
			callback.inputDidStart(inputId, sampleRate, channels);
		}
	}

	////////////////////////////////////////////////////////////////////////////

	static void audioErrorOccurred(String inputOutputId) {
		// One id parameter is used for both inputs and outputs, so listeners cannot tell the
		// direction from this call alone.
		if (sAudio == null) {
			logError("audio not initialized");
		}
		for (Callback callback : sCallbacks) {
			callback.audioErrorOccurred(inputOutputId);
		}
	}

	////////////////////////////////////////////////////////////////////////////

	static void audioDidResume(String event) {
		// Callback gives audioDidResume an empty default body, so listeners that don't override it
		// ignore this event. inputVolume and outputVolume work the same way.
		if (sAudio == null) {
			logError("audio not initialized");
		}
		for (Callback callback : sCallbacks) {
			callback.audioDidResume(event);
		}
	}

	////////////////////////////////////////////////////////////////////////////

	static void inputVolume(String inputId, int sampleRate, int channels, int volume, int volumeAvg) {
		// The volume figures are passed through unchanged, with no check that a back end exists
		// beyond the log line.
		if (sAudio == null) {
			logError("audio not initialized");
		}
		for (Callback callback : sCallbacks) {
			callback.inputVolume(inputId, sampleRate, channels, volume, volumeAvg);
		}
	}

	////////////////////////////////////////////////////////////////////////////

	static void outputVolume(String outputId, int sampleRate, int channels, int volume, int volumeAvg) {
		if (sAudio == null) {
			logError("audio not initialized");
		}
		for (Callback callback : sCallbacks) {
			callback.outputVolume(outputId, sampleRate, channels, volume, volumeAvg);
		}
	}

	////////////////////////////////////////////////////////////////////////////

	static int Zmf_TESSAR_RECORD(String event, int[] args, int count, boolean flag) {
		// Passes all four arguments to Zmf unchanged and returns its result as is.
		return Zmf.TESSAR_RECORD(event, args, count, flag);
	}

	////////////////////////////////////////////////////////////////////////////

	private static void trace(String message) {
		// Each trace is logged at info level with a "ZmfAudio." prefix, so these calls can be told
		// apart from other Zmf log lines.
		logInfo("ZmfAudio." + message);
	}
	
	////////////////////////////////////////////////////////////////////////////

	private static Set<Callback> sCallbacks = new CopyOnWriteArraySet<Callback>();
	/**
	 * Each of these copy-on-write sets iterates over a snapshot. A listener added or removed
	 * during a dispatch does not break the loop and takes effect from the next event. Every
	 * registration copies the whole set, which stays small in practice.
	 */
	private static Set<InputCallback> sInputCallbacks = new CopyOnWriteArraySet<InputCallback>();
	private static Set<OutputCallback> sOutputCallbacks = new CopyOnWriteArraySet<OutputCallback>();
	
	/**
	 * Null means not initialized. Only initialize sets it and only terminate clears it, both under
	 * the class lock.
	 */
	private static Audio sAudio = null;

	////////////////////////////////////////////////////////////////////////////
	
	public static void logError(String message) {
		// These helpers map directly to Zmf log levels and have no state of their own. Other
		// classes in the package, and outside it, can use them.
		Zmf.zmfLog(Zmf.LOG_ERROR, message);
	}
	
	public static void logWarn(String message) {
		Zmf.zmfLog(Zmf.LOG_WARN, message);
	}
	
	public static void logInfo(String message) {
		Zmf.zmfLog(Zmf.LOG_INFO, message);
	}
	
	public static void logDebug(String message) {
		Zmf.zmfLog(Zmf.LOG_DEBUG, message);
	}

}
