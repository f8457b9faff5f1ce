package com.cyvabex.cloud.zmf;

import org.json.JSONObject;

/**
 * Receives Zmf notifications; what is one of the Zmf message ids, such as Zmf.AudioErrorOccurred.
 */
public interface ZmfObserver
{
	void handleNotification(int what, JSONObject args);
}
