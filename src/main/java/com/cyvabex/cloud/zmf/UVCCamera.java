package com.cyvabex.cloud.zmf;

import android.content.Context;

import org.json.JSONObject;

/**
 * Capture back end over the native UVCCamera driver in libzmf. uvcCamInit must return 0 before one is
 * built; VideoCapture does that check.
 */
class UVCCamera extends VideoCapture
{
	static native int uvcCamInit(String nativeLibraryDir, int sdkVersion);

	UVCCamera(Context context) {
		super(context);
	}

	@Override
	native int start(String capture, int width, int height, int fps);
	@Override
	native int stop(String capture);
	@Override
	native int stopAll();
	@Override
	native int rotate(String capture, int angle);
	@Override
	native int effect(int degree, JSONObject effectParams, Object[] args);
}
