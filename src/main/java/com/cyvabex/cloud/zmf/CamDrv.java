package com.cyvabex.cloud.zmf;

import android.content.Context;

import org.json.JSONObject;

/**
 * Capture back end over the native CamDrv driver in libzmf. camdrvInit must return 0 before one is
 * built; VideoCapture does that check.
 */
class CamDrv extends VideoCapture
{
	static native int camdrvInit(String nativeLibraryDir, int sdkVersion);

	CamDrv(Context context) {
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
