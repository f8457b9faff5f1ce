/*
 * Abstract base for camera capture backends, plus static factories that choose one. create returns
 * CamDrv when the Zmf traits contain "CamDrv |" and its native init returns 0, otherwise CamView
 * on Honeycomb or later, otherwise null; createUVCCamera tries UVCCamera alone. Cameras are
 * addressed by ids of the form "Camera@<index>", rebuilt on each lookup from
 * Camera.getNumberOfCameras and DeviceFilter.getCameraInfo. Supported preview sizes for each
 * camera index are cached in _param by the first getCamParam call for that index.
 */
package com.cyvabex.cloud.zmf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceHolder;

import java.util.List;

import org.json.JSONObject;

abstract class VideoCapture
{
	static final int MAX_CAMERA_NUM = 16;
	
	/**
	 * Indexed by camera index and filled lazily by getCamParam with flat width, height, frame-rate
	 * triples; a slot stays null until that camera is queried.
	 */
	int[][] _param;
	
	/**
	 * Shared by every instance rather than held per capture; it is swapped only through
	 * setPreviewDisplay.
	 */
	static SurfaceHolder _previewHolder;
	
	abstract int start(String capture, int width, int height, int fps);
	abstract int stop(String capture);
	abstract int stopAll();
	abstract int rotate(String capture, int angle);
	abstract int effect(int degree, JSONObject effectParams, Object[] args);
	
	/**
	 * Optional controls; a backend that does not override them reports failure as -1, false or 0.
	 */
	int focusAtPoint(String capture, float[] outCoords, int mode, float x, float y) { return -1; }
	int setZoom(String capture, int zoom) { return -1; }
	int getMaxZoom(String capture) { return -1; }
	int getCurrentZoom(String capture) { return -1; }
	int enableFlash(String capture, boolean enable) { return -1; }
	boolean hasFlash(String capture) { return false; }
	int getMaxExposureCompensation(String capture) { return 0; }
	int getMinExposureCompensation(String capture) { return 0; }
	float getExposureCompensationStep(String capture) { return 0.0f; }
	int getCurrentExposureCompensation(String capture) { return 0; }
	int setExposureCompensation(String capture, int exposureCompensation) { return -1; }
	
	/**
	 * Installs the new holder and hands back the old one so the caller can restore it; passing
	 * null clears it.
	 */
	static SurfaceHolder setPreviewDisplay(SurfaceHolder holder) {
		SurfaceHolder previous = _previewHolder;
		_previewHolder = holder;
		return previous;
	}
	
	static VideoCapture create(Context context) {
		// For this model, four preview sizes are registered with DeviceFilter to be avoided before
		// any backend is built.
		if (Build.MODEL.equals("MI 3"))
		{
			DeviceFilter.avoidPreviewSize(176, 144);
			DeviceFilter.avoidPreviewSize(352, 288);
			DeviceFilter.avoidPreviewSize(704, 576);
			DeviceFilter.avoidPreviewSize(720, 576);
		}
		if (Zmf.zmfTraits().contains("CamDrv |"))
		{
			try
			{
				ApplicationInfo appInfo = context.getApplicationInfo();
				if (CamDrv.camdrvInit(appInfo.nativeLibraryDir, Build.VERSION.SDK_INT) == 0)
				{
					return new CamDrv(context);
				}
			}
			catch (Exception ex)
			{
			}
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			return new CamView(context);
		}
		// Reached only below Honeycomb, once CamDrv was not taken.
		ZmfVideo.logError("can't support capture on this version:" + Build.VERSION.SDK_INT);
		return null;
	}

	static VideoCapture createUVCCamera(Context context) {
		try
		{
			ApplicationInfo appInfo = context.getApplicationInfo();
			if (UVCCamera.uvcCamInit(appInfo.nativeLibraryDir, Build.VERSION.SDK_INT) == 0)
			{
				return new UVCCamera(context);
			}
		}
		catch (Exception ex)
		{

		}
		// Reached when the native init returns nonzero or anything throws.
		ZmfVideo.logError("can't support capture on this version:" + Build.VERSION.SDK_INT);
		return null;
	}

	/**
	 * The info argument is unused; the id depends only on the index, e.g. index 1 gives
	 * "Camera@1".
	 */
	private static String cameraId(Camera.CameraInfo info, int index) {
		return "Camera@" + index;
	}
	
	VideoCapture(Context context) {
		_param = new int[MAX_CAMERA_NUM][];
		
		// Publishes default ids into ZmfVideo; with several cameras on one side the highest index
		// wins, and a failure leaves those fields as they were.
		try {
			for (int i = 0; i < Camera.getNumberOfCameras(); ++i) {
				CaptureInfo info = DeviceFilter.getCameraInfo(i);
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
					ZmfVideo.CAPTURE_BACK = cameraId(info, i);
				} else {
					ZmfVideo.CAPTURE_FRONT = cameraId(info, i);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ZmfVideo.logError("getNumberOfCameras failed");
		}
	}
	
	void terminate() {
	}
	
	int getCount() {
		return Camera.getNumberOfCameras();
	}
	
	/**
	 * Linear scan comparing against the rebuilt id; an unknown id, or any exception including one
	 * from a null capture, gives -1.
	 */
	int getIndexById(String capture) {
		try {
			for (int i = 0; i < Camera.getNumberOfCameras(); ++i) {
				CaptureInfo info = DeviceFilter.getCameraInfo(i);
				String id = cameraId(info, i);
				if (capture.equals(id)) {
					return i;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ZmfVideo.logError("open failed:" + capture);
			return -1;
		}
		return -1;
	}
	
	String getCaptureBack() {
		try {
			// Returns the lowest back-facing index, unlike the constructor, which keeps the
			// highest.
			for (int i = 0; i < Camera.getNumberOfCameras(); ++i) {
				CaptureInfo info = DeviceFilter.getCameraInfo(i);
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
					return cameraId(info, i);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ZmfVideo.logError("open back camera failed");
			return null;
		}
		return null;
	}
	
	String getCaptureFront() {
		try {
			for (int i = 0; i < Camera.getNumberOfCameras(); ++i) {
				CaptureInfo info = DeviceFilter.getCameraInfo(i);
				// Any facing other than back counts as front.
				if (info.facing != Camera.CameraInfo.CAMERA_FACING_BACK) {
					return cameraId(info, i);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ZmfVideo.logError("open front camera failed");
			return null;
		}
		return null;
	}

	/**
	 * Fills name[0] with the id and name[1] with a label such as "Camera 0, Facing back,
	 * Orientation 90", so name needs at least two slots; on failure both become empty and -1 is
	 * returned.
	 */
	int getName(int i, String[] name) {
		try {
			CaptureInfo info = DeviceFilter.getCameraInfo(i);
			name[0] = cameraId(info, i);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				name[1] = "Camera " + i + ", Facing back, Orientation " + info.orientation;
			}
			else {
				name[1] = "Camera " + i + ", Facing front, Orientation " + info.orientation;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ZmfVideo.logError("open failed:" + i);
			name[0] = "";
			name[1] = "";
			return -1;
		}
		return 0;
	}
	
	// facing: 1 = front, 2 = back, anything else drops the override
	int face(String capture, int facing) {
		int id = getIndexById(capture);
		if (id < 0) {
			ZmfVideo.logError("no capture:" + capture);
			return -1;
		}
		// Sets facing on the CaptureInfo from DeviceFilter and flags it as overridden; other
		// values clear the flag but leave facing as it was.
		CaptureInfo info = DeviceFilter.getCameraInfo(id);
		info.override = true;
		if (facing == 1) {
			info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		} else if (facing == 2) {
			info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		} else {
			info.override = false;
		}
		return 0;
	}
	
	/**
	 * orient needs three slots: a facing code (1 front, 2 back), the sensor orientation in 0..359,
	 * and a display rotation that front cameras mirror, e.g. 270 gives 90, while back cameras copy
	 * it.
	 */
	int getOrient(String capture, int[] orient) {
		int id = getIndexById(capture);
		if (id < 0) {
			return -1;
		}
		try {
			CaptureInfo info = DeviceFilter.getCameraInfo(id);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				orient[0] = 1;
				// Adding 360 first turns a negative value such as -90 into 270 before the modulo.
				orient[1] = (info.orientation + 360) % 360;
				orient[2] = (360 - orient[1]) % 360;
			} else {
				orient[0] = 2;
				orient[1] = (info.orientation + 360) % 360;
				orient[2] = orient[1];
			}
		} catch (Exception e) {
			e.printStackTrace();
			ZmfVideo.logError("open failed:" + capture);
			return -1;
		}
		return 0;
	}
	
	int[] getCamParam(String capture) {
		int id = getIndexById(capture);
		if (id < 0) {
			ZmfVideo.logError("no capture:" + capture);
			return null;
		}
		int[] param = _param[id];
		if (param == null) {
			Camera camera = null;
			try {
				// The camera is opened only to read its parameters and released at once, so this
				// fails while another client holds it.
				camera = Camera.open(id);
			} catch (Exception e) {
				e.printStackTrace();
				ZmfVideo.logError("open failed:" + capture);
				return null;
			}
			Camera.Parameters parameters = camera.getParameters();
			camera.release();
			List<Integer> rateList = parameters.getSupportedPreviewFrameRates();
			List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();
			// Starting at 1 keeps the rate positive when no rate list is reported.
			int maxRate = 1;
			if(rateList != null) {
				for(Integer rate : rateList) {
					if(rate > maxRate)
						maxRate = rate;
				}
			}
			if(sizeList != null) {
				// Sizes 640x480 and 320x240 with rates 15 and 30 give {640,480,30,320,240,30};
				// every size gets the single highest rate.
				param = new int[sizeList.size() * 3];
				_param[id] = param;
				int pos = 0;
				for(Camera.Size size : sizeList) {
					param[pos++] = size.width;
					param[pos++] = size.height;
					param[pos++] = maxRate;
				}
			} else {
				// Fallback used when no sizes are listed, and cached like a real result.
				param = new int[]{352,288,1};
				_param[id] = param;
			}
		}
		return param;
	}
}
