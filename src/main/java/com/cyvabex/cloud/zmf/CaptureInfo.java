package com.cyvabex.cloud.zmf;

import android.hardware.Camera;

/**
 * Camera info that VideoCapture.face() can override. While override is set, facing is the one
 * given there and is not re-read from the camera.
 */
class CaptureInfo extends Camera.CameraInfo
{
	boolean override;
}
