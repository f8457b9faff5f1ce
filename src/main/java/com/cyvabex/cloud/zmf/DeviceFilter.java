package com.cyvabex.cloud.zmf;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Per-device corrections to what the camera reports: preview sizes to avoid, and camera info that
 * is kept per index so a face() override lasts.
 */
class DeviceFilter
{
	private static final Set<Long> sAvoidSizes = new HashSet<Long>();
	private static final Map<Integer, CaptureInfo> sInfos = new HashMap<Integer, CaptureInfo>();

	private static long sizeKey(int width, int height) {
		return ((long) width << 32) | (height & 0xffffffffL);
	}

	static synchronized void avoidPreviewSize(int width, int height) {
		sAvoidSizes.add(sizeKey(width, height));
	}

	/**
	 * Returns the given sizes less the avoided ones, in their order.
	 */
	static synchronized List<Camera.Size> filterPreviewSizes(List<Camera.Size> sizes) {
		List<Camera.Size> result = new ArrayList<Camera.Size>();
		if (sizes != null) {
			for (Camera.Size size : sizes) {
				if (!sAvoidSizes.contains(sizeKey(size.width, size.height))) {
					result.add(size);
				}
			}
		}
		return result;
	}

	/**
	 * The same CaptureInfo is returned for an index every time. It is refilled from the camera
	 * unless face() has overridden it. Throws as Camera.getCameraInfo does for a bad index.
	 */
	static synchronized CaptureInfo getCameraInfo(int index) {
		CaptureInfo info = sInfos.get(index);
		if (info == null) {
			info = new CaptureInfo();
			Camera.getCameraInfo(index, info);
			sInfos.put(index, info);
		} else if (!info.override) {
			Camera.getCameraInfo(index, info);
		}
		return info;
	}
}
