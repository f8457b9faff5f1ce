/*
 * Static front end for camera capture, screen capture and render views. initialize brings up the
 * shared Zmf engine once, builds a VideoCapture back end and keeps the application context.
 * terminate undoes all of that. Every capture call checks sCapture first and returns an error
 * value when it is null. Screen capture is built lazily from the saved context. Render views and
 * their ids are only recorded in sRenders, under that map's own lock, to accept or refuse render
 * calls. Frames and errors from the back ends go up through Zmf, and each Callback event is passed
 * to every registered callback.
 */
package com.cyvabex.cloud.zmf;

import android.content.Context;
import android.media.projection.MediaProjection;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

////////////////////////////////////////////////////////////////////////////////

/*
 * Zmf Video
 *
 * Camera and screen capture, render views.
 *
 */

////////////////////////////////////////////////////////////////////////////////

public final class ZmfVideo
{
	////////////////////////////////////////////////////////////////////////////

	/**
	 * Capture ids of the default back and front cameras, set when the camera back end is built.
	 */
	public static String CAPTURE_BACK = null;
	/**
	 * Like CAPTURE_BACK, this stays null until a back end sets it, so compare capture ids against
	 * it only after initialize has succeeded.
	 */
	public static String CAPTURE_FRONT = null;
	/**
	 * Capture id of the screen, set when the screen capture is built.
	 */
	public static String CaptureScreen = Zmf.ScreenId;

	////////////////////////////////////////////////////////////////////////////

	static public interface Callback
	{
		/**
		 * For every registered Callback, each method here is invoked by the package-private method
		 * of the same name further down, on whichever thread calls that method.
		 */
		public void captureRequestStart(String captureId, int width, int height, int frameRate);

		public void captureRequestChange(String captureId, int width, int height, int frameRate);

		public void captureRequestStop(String captureId);

		public void captureDidStart(String captureId, int face, int width, int height);

		public void captureStatus(String captureId, int exposure, int brightness, int backlot);

		public void renderRequestAdd(String renderId, int sourceType);

		public void renderRequestRemove(View view, int sourceType, String renderId);

		public void renderDidReceive(View view, int sourceType, String renderId, int width, int height);

		public void renderDidResize(View view, int sourceType, String renderId, int width, int height);

		public void renderDidStart(View view, int sourceType, String renderId, int width, int height);

		public void videoErrorOccurred(String error);
	}

	/**
	 * Frames the engine captured, as I420 of size[0] x size[1].
	 */
	static public interface CaptureCallback
	{
		public void onVideoCaptureFrame(String captureId, int face, int orient, int alpha, int[] size, ByteBuffer frame);
	}

	/**
	 * Frames the engine renders under renderId.
	 */
	static public interface RenderCallback
	{
		public void onVideoRenderFrame(String renderId, int sourceType, int angle, int mirror, int width, int height, ByteBuffer frame);
	}

	/**
	 * Changes a frame in place before the engine uses it.
	 */
	static public interface EffectFilter
	{
		public void transform(long handle, I420Image image, int angle);
	}

	////////////////////////////////////////////////////////////////////////////

	public synchronized static int initialize(Context context) {
		// A null context fails before Zmf is touched, so there is nothing to undo.
		if (context == null) {
			logError("android context is null");
			return -1;
		}
		// sCapture doubles as the initialized flag. A second call while it is set returns 0
		// without initializing Zmf again.
		if (sCapture == null) {
			if (Zmf.initialize(context) != 0) {
				return -1;
			}
			logInfo("initialize Video");
			// The application context is stored instead of the caller's, so this static field
			// never keeps an Activity alive after it is finished.
			sContext = context.getApplicationContext();
			sCapture = VideoCapture.create(sContext);
			// If no back end can be built, the Zmf.initialize that just succeeded is undone. A
			// failed call therefore leaves the engine as it found it.
			if (sCapture == null) {
				Zmf.terminate();
				return -1;
			}
		}
		return 0;
	}

	////////////////////////////////////////////////////////////////////////////

	public synchronized static int terminate() {
		// sCapture is set only by a successful initialize, so this teardown and its balancing
		// Zmf.terminate run once per successful initialize. Repeat calls skip them.
		if (sCapture != null) {
			logInfo("terminate Video");
			// stopAll comes before terminate, so no capture is still running on a back end that is
			// being torn down.
			sCapture.stopAll();
			sCapture.terminate();
			sCapture = null;
			sContext = null;
			// Screen capture is destroyed here as well, because it was built from the sContext
			// that has just been cleared.
			if (sScreenCapture != null) {
				sScreenCapture.destroyScreenCapture();
				sScreenCapture = null;
			}
			synchronized (sRenders) {
				sRenders.clear();
			}
			Zmf.terminate();
		}
		// Callbacks are cleared even when video was never initialized, so after terminate no
		// Callback is registered.
		sCallbacks.clear();
		return 0;
	}

	////////////////////////////////////////////////////////////////////////////

	public static void addCallback(Callback callback) {
		// sCallbacks is a HashSet, so adding the same callback twice registers it once, and a
		// single removeCallback drops it.
		sCallbacks.add(callback);
	}

	public static void removeCallback(Callback callback) {
		sCallbacks.remove(callback);
	}

	/**
	 * Returns the id to remove the callback with.
	 */
	public static int captureAddCallback(CaptureCallback callback) {
		return Zmf.videoCaptureAddCallback(callback);
	}

	public static int captureRemoveCallback(int callbackId) {
		return Zmf.videoCaptureRemoveCallback(callbackId);
	}

	public static int renderAddCallback(RenderCallback callback) {
		return Zmf.videoRenderAddCallback(callback);
	}

	public static int renderRemoveCallback(int callbackId) {
		return Zmf.videoRenderRemoveCallback(callbackId);
	}

	/**
	 * Null removes the filter.
	 */
	public static void setEffectFilter(EffectFilter filter) {
		// Writes the Zmf field directly, with no check that video is initialized.
		Zmf._effectFilter = filter;
	}

	/**
	 * Cameras started after this preview on the given surface; returns the previous one.
	 */
	public static SurfaceHolder setPreviewDisplay(SurfaceHolder holder) {
		return VideoCapture.setPreviewDisplay(holder);
	}

	////////////////////////////////////////////////////////////////////////////

	public static int cameraGetCount() {
		// Returns 0 rather than -1 when video is not initialized, so a caller sees no cameras.
		if (sCapture == null) {
			logError("video not initialized");
			return 0;
		}
		return sCapture.getCount();
	}

	public static int cameraGetName(int index, String[] name) {
		if (sCapture == null) {
			logError("video not initialized");
			return -1;
		}
		return sCapture.getName(index, name);
	}

	public static int captureStart(String captureId, int width, int height, int frameRate) {
		// The request is logged before the check, so a call made before initialize still shows up
		// in the log.
		logInfo("ZmfVideo.captureStart:" + captureId + "," + width + "," + height + "," + frameRate);
		if (sCapture == null) {
			logError("video not initialized");
			return -1;
		}
		return sCapture.start(captureId, width, height, frameRate);
	}

	public static int captureStop(String captureId) {
		logInfo("ZmfVideo.captureStop:" + captureId);
		if (sCapture == null) {
			logError("video not initialized");
			return -1;
		}
		return sCapture.stop(captureId);
	}

	public static int captureStopAll() {
		if (sCapture == null) {
			logError("video not initialized");
			return -1;
		}
		return sCapture.stopAll();
	}

	/**
	 * orient gets face (1 front, 2 back), the sensor angle and its mirror; see
	 * VideoCapture.getOrient.
	 */
	public static int captureGetOrient(String captureId, int[] orient) {
		if (sCapture == null) {
			logError("video not initialized");
			return -1;
		}
		return sCapture.getOrient(captureId, orient);
	}

	/**
	 * Flat width, height, fps triples the camera supports, or null.
	 */
	public static int[] getCamParam(String captureId) {
		// Returns null, not an error code, when video is not initialized.
		if (sCapture == null) {
			logError("video not initialized");
			return null;
		}
		return sCapture.getCamParam(captureId);
	}

	/**
	 * facing: 1 front, 2 back, anything else drops the override.
	 */
	public static int captureFace(String captureId, int facing) {
		if (sCapture == null) {
			logError("video not initialized");
			return -1;
		}
		return sCapture.face(captureId, facing);
	}

	public static int captureRotate(String captureId, int angle) {
		if (sCapture == null) {
			logError("video not initialized");
			return -1;
		}
		return sCapture.rotate(captureId, angle);
	}

	public static int captureEffect(int effect, JSONObject effectParams, Object[] args) {
		if (sCapture == null) {
			logError("video not initialized");
			return -1;
		}
		return sCapture.effect(effect, effectParams, args);
	}

	public static int captureFocusAtPoint(String captureId, float[] coords, int mode, float x, float y) {
		if (sCapture == null) {
			logError("video not initialized");
			return -1;
		}
		return sCapture.focusAtPoint(captureId, coords, mode, x, y);
	}

	public static int captureSetZoom(String captureId, int zoom) {
		if (sCapture == null) {
			logError("video not initialized");
			return -1;
		}
		return sCapture.setZoom(captureId, zoom);
	}

	public static int captureGetMaxZoom(String captureId) {
		if (sCapture == null) {
			logError("video not initialized");
			return -1;
		}
		return sCapture.getMaxZoom(captureId);
	}

	public static int captureGetCurrentZoom(String captureId) {
		if (sCapture == null) {
			logError("video not initialized");
			return -1;
		}
		return sCapture.getCurrentZoom(captureId);
	}

	public static int captureEnableFlash(String captureId, boolean enable) {
		if (sCapture == null) {
			logError("video not initialized");
			return -1;
		}
		return sCapture.enableFlash(captureId, enable);
	}

	/**
	 * Returns false when video is not initialized.
	 */
	public static boolean captureHasFlash(String captureId) {
		if (sCapture == null) {
			logError("video not initialized");
			return false;
		}
		return sCapture.hasFlash(captureId);
	}

	/**
	 * The exposure getters return 0, or 0.0f for the step, when video is not initialized, rather
	 * than -1. Only the setter returns -1.
	 */
	public static int captureGetMaxExposureCompensation(String captureId) {
		if (sCapture == null) {
			logError("video not initialized");
			return 0;
		}
		return sCapture.getMaxExposureCompensation(captureId);
	}

	public static int captureGetMinExposureCompensation(String captureId) {
		if (sCapture == null) {
			logError("video not initialized");
			return 0;
		}
		return sCapture.getMinExposureCompensation(captureId);
	}

	public static float captureGetExposureCompensationStep(String captureId) {
		if (sCapture == null) {
			logError("video not initialized");
			return 0.0f;
		}
		return sCapture.getExposureCompensationStep(captureId);
	}

	public static int captureGetCurrentExposureCompensation(String captureId) {
		if (sCapture == null) {
			logError("video not initialized");
			return 0;
		}
		return sCapture.getCurrentExposureCompensation(captureId);
	}

	public static int captureSetExposureCompensation(String captureId, int exposureCompensation) {
		if (sCapture == null) {
			logError("video not initialized");
			return -1;
		}
		return sCapture.setExposureCompensation(captureId, exposureCompensation);
	}

	////////////////////////////////////////////////////////////////////////////

	/**
	 * Without a media projection ZmfActivity is started to ask for one; the start resumes when it
	 * is granted. fullScreen captures at the display size.
	 */
	public synchronized static int screenCaptureStart(int width, int height, int frameRate, boolean fullScreen) {
		// Screen capture needs only the saved context, not sCapture. sContext is set only by a
		// successful initialize and cleared by terminate.
		if (sContext == null) {
			logError("video not initialized");
			return -1;
		}
		if (sScreenCapture == null) {
			sScreenCapture = new ScreenCapture(sContext);
		}
		// When fullScreen is set, width and height are ignored and 0, 0 is passed instead.
		// frameRate is passed in both cases.
		return fullScreen ? sScreenCapture.start(0, 0, frameRate) : sScreenCapture.start(width, height, frameRate);
	}

	public synchronized static int screenCaptureStop() {
		// Calling stop before any start returns -1 and builds nothing.
		if (sScreenCapture == null) {
			return -1;
		}
		return sScreenCapture.stop();
	}

	/**
	 * The result of ZmfActivity's request: a projection, or null when it was refused.
	 */
	synchronized static int createScreenCapture(MediaProjection projection) {
		// The projection result can arrive before screenCaptureStart has built the object, so it
		// is built here too from the same saved context.
		if (sScreenCapture == null) {
			if (sContext == null) {
				logError("video not initialized");
				return -1;
			}
			sScreenCapture = new ScreenCapture(sContext);
		}
		return sScreenCapture.createScreenCapture(projection);
	}

	////////////////////////////////////////////////////////////////////////////

	/**
	 * The drawing itself is the engine's; this keeps which views are started and the render ids
	 * shown on each, so calls on a view never started or an id never added are refused.
	 */
	public static int renderStart(View view) {
		if (view == null) {
			return -1;
		}
		synchronized (sRenders) {
			// A second renderStart on the same view returns the negated ERROR_VDM_RENDER_STARTED
			// code and keeps the view's existing id set.
			if (sRenders.containsKey(view)) {
				logError("render already started");
				return -Zmf.ERROR_VDM_RENDER_STARTED;
			}
			// Each started view is keyed by the View object itself and begins with an empty set of
			// render ids.
			sRenders.put(view, new HashSet<String>());
		}
		return 0;
	}

	public static int renderStop(View view) {
		synchronized (sRenders) {
			// Stopping a view drops every render id added to it in one step. A view that was never
			// started, or was already stopped, gives -1.
			if (sRenders.remove(view) == null) {
				logError("render not started");
				return -1;
			}
		}
		return 0;
	}

	public static int renderAdd(View view, String renderId, int sourceType, int zLevel) {
		synchronized (sRenders) {
			Set<String> ids = sRenders.get(view);
			// A null renderId is refused together with an unstarted view, so the sets never hold
			// null. Adding an id that is already present returns 0 again. sourceType and zLevel
			// are not stored.
			if (ids == null || renderId == null) {
				logError("renderAdd: render not started");
				return -1;
			}
			ids.add(renderId);
		}
		return 0;
	}

	public static int renderRemove(View view, String renderId) {
		synchronized (sRenders) {
			Set<String> ids = sRenders.get(view);
			// Fails both when the view is not started and when the id is not in its set. For
			// example, a second renderRemove of the same id returns -1.
			if (ids == null || !ids.remove(renderId)) {
				logError("renderRemove: no render " + renderId);
				return -1;
			}
		}
		return 0;
	}

	/**
	 * left, top, width and height are fractions of the view.
	 */
	public static int renderMove(View view, String renderId, float left, float top, float width, float height) {
		// Only checks that the id was added to this view. The position and size values are neither
		// stored nor range-checked here.
		return hasRender(view, renderId) ? 0 : -1;
	}

	public static int renderMirror(View view, String renderId, int mirror) {
		return hasRender(view, renderId) ? 0 : -1;
	}

	/**
	 * Succeeds whenever the view is started, whatever its render ids. angle is not used here.
	 */
	public static int renderRotate(View view, int angle) {
		synchronized (sRenders) {
			if (!sRenders.containsKey(view)) {
				logError("renderRotate: render not started");
				return -1;
			}
		}
		return 0;
	}

	private static boolean hasRender(View view, String renderId) {
		synchronized (sRenders) {
			Set<String> ids = sRenders.get(view);
			if (ids == null || !ids.contains(renderId)) {
				logError("no render " + renderId);
				return false;
			}
			return true;
		}
	}

	////////////////////////////////////////////////////////////////////////////

	/**
	 * Hands a captured I420 frame of size[0] x size[1] to the engine.
	 */
	static void onCapture(String captureId, int face, int orient, int alpha, int[] size, ByteBuffer frame) {
		// Frames from the back ends reach the engine through this call. The two overloads differ
		// only in how the frame size is passed.
		Zmf.onVideoCapture(captureId, face, orient, alpha, size, frame, null, null);
	}

	static void onCapture(String captureId, int face, int orient, int alpha, int width, int height, ByteBuffer frame) {
		// A new two-element array is built for each frame, with size[0] = width and size[1] =
		// height.
		onCapture(captureId, face, orient, alpha, new int[] { width, height }, frame);
	}

	static void onCaptureDidStop(String captureId) {
		Zmf.onVideoCaptureDidStop(captureId);
	}

	/**
	 * The display rotation in degrees: 0, 90, 180 or 270.
	 */
	static int captureOrientation() {
		// Without a saved context, that is before initialize or after terminate, the rotation is
		// taken as 0.
		if (sContext == null) {
			return 0;
		}
		WindowManager wm = (WindowManager) sContext.getSystemService(Context.WINDOW_SERVICE);
		// getRotation returns a Surface.ROTATION_* value from 0 to 3, so multiplying by 90 gives
		// degrees. For example, ROTATION_270 is 3, which gives 270.
		return wm.getDefaultDisplay().getRotation() * 90;
	}

	/**
	 * Converts a whole width x height frame of the given Zmf pixel format into I420 in dst.
	 */
	static int convertToI420(ByteBuffer dst, int format, ByteBuffer src, int width, int height, int angle) {
		return Zmf.convertToI420(dst, format, src, width, height, angle, 0, 0, new int[] { width, height });
	}

	/**
	 * A camera error: json is {"type":...,"detail":...}.
	 */
	static void onErrorOccurred(String json, int code) {
		// If json does not parse, type stays empty and the whole raw string becomes the detail, so
		// the error is still passed on with its code.
		String type = "";
		String detail = json;
		try {
			JSONObject err = new JSONObject(json);
			// optString gives an empty string for a missing key, so an object without type or
			// detail is still reported without throwing.
			type = err.optString("type");
			detail = err.optString("detail");
		} catch (JSONException e) {
			logWarn("unparsed video error: " + json);
		}
		Zmf.videoErrorOccurred(type, detail, code);
	}

	/**
	 * A screen capture error.
	 */
	static void onErrorOccurred(String message) {
		// Screen errors skip JSON parsing and carry a fixed source and event code of their own.
		Zmf.videoErrorOccurred(Zmf.VideoScreen, message, Zmf.ZMF_EVENT_SCREEN_CAPTURE_EXCEPTION);
	}

	////////////////////////////////////////////////////////////////////////////

	static void captureRequestStart(String captureId, int width, int height, int frameRate) {
		// Events are delivered in HashSet iteration order, not the order in which callbacks were
		// added.
		for (Callback callback : sCallbacks) {
			callback.captureRequestStart(captureId, width, height, frameRate);
		}
	}

	static void captureRequestChange(String captureId, int width, int height, int frameRate) {
		for (Callback callback : sCallbacks) {
			callback.captureRequestChange(captureId, width, height, frameRate);
		}
	}

	static void captureRequestStop(String captureId) {
		for (Callback callback : sCallbacks) {
			callback.captureRequestStop(captureId);
		}
	}

	static void captureDidStart(String captureId, int face, int width, int height) {
		for (Callback callback : sCallbacks) {
			callback.captureDidStart(captureId, face, width, height);
		}
	}

	static void captureStatus(String captureId, int exposure, int brightness, int backlot) {
		for (Callback callback : sCallbacks) {
			callback.captureStatus(captureId, exposure, brightness, backlot);
		}
	}

	static void renderRequestAdd(String renderId, int sourceType) {
		for (Callback callback : sCallbacks) {
			callback.renderRequestAdd(renderId, sourceType);
		}
	}

	static void renderRequestRemove(View view, int sourceType, String renderId) {
		for (Callback callback : sCallbacks) {
			callback.renderRequestRemove(view, sourceType, renderId);
		}
	}

	static void renderDidReceive(View view, int sourceType, String renderId, int width, int height) {
		for (Callback callback : sCallbacks) {
			callback.renderDidReceive(view, sourceType, renderId, width, height);
		}
	}

	static void renderDidResize(View view, int sourceType, String renderId, int width, int height) {
		for (Callback callback : sCallbacks) {
			callback.renderDidResize(view, sourceType, renderId, width, height);
		}
	}

	static void renderDidStart(View view, int sourceType, String renderId, int width, int height) {
		for (Callback callback : sCallbacks) {
			callback.renderDidStart(view, sourceType, renderId, width, height);
		}
	}

	static void videoErrorOccurred(String error) {
		for (Callback callback : sCallbacks) {
			callback.videoErrorOccurred(error);
		}
	}

	////////////////////////////////////////////////////////////////////////////

	private static Set<Callback> sCallbacks = new HashSet<Callback>();
	/**
	 * sRenders is guarded by its own monitor, not the class lock, so render calls never wait on
	 * initialize, terminate or screen capture. terminate holds the class lock when it takes this
	 * one.
	 */
	private static final Map<View, Set<String>> sRenders = new HashMap<View, Set<String>>();

	/**
	 * These three fields are written only inside the synchronized static methods, under the class
	 * lock.
	 */
	private static Context sContext = null;
	private static VideoCapture sCapture = null;
	private static ScreenCapture sScreenCapture = null;

	////////////////////////////////////////////////////////////////////////////

	public static void logError(String message) {
		// Each of the four log helpers only picks a level and hands the message to Zmf.zmfLog.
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

	/**
	 * Package-level pass-through to Zmf.TESSAR_RECORD that returns its result unchanged.
	 */
	static int Zmf_TESSAR_RECORD(String event, int[] args, int count, boolean flag) {
		return Zmf.TESSAR_RECORD(event, args, count, flag);
	}
}
