package com.cyvabex.cloud.zmf;

/**
 * The native AAudio (Oboe) path in libzmf. A disconnected stream raises no notification in
 * Zmf.oboeErrorCallback; it is restarted here instead.
 */
final class Oboe
{
	private static native int restartRecording();
	private static native int restartPlayback();

	/**
	 * Restarts each direction reported as Zmf.ERROR_AAUDIO_DISCONNECTED and leaves other codes to
	 * Zmf.
	 */
	static void handleError(int recording, int playback) {
		if (recording == Zmf.ERROR_AAUDIO_DISCONNECTED) {
			Zmf.zmfLog(Zmf.LOG_WARN, "OBOE input disconnected, restart: " + restartRecording());
		}
		if (playback == Zmf.ERROR_AAUDIO_DISCONNECTED) {
			Zmf.zmfLog(Zmf.LOG_WARN, "OBOE output disconnected, restart: " + restartPlayback());
		}
	}
}
