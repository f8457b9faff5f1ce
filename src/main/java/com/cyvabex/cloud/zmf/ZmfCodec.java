package com.cyvabex.cloud.zmf;

import java.nio.ByteBuffer;

/**
 * A codec the engine can create by name once its class is registered with Zmf.codecRegister. It
 * needs a public no-argument constructor. Output goes back to the engine through
 * Zmf.codecDoCallback with the callback handed to reset.
 */
public interface ZmfCodec
{
	/** Target bitrate in bit/s. */
	int KEY_BITRATE = 1;
	/** Frames per second. */
	int KEY_FRAMERATE = 2;
	/** Seconds between key frames. */
	int KEY_IFRAME_INTERVAL = 3;
	/** Any value asks the encoder for a key frame now. */
	int KEY_REQUEST_KEYFRAME = 4;
	/** Codec configuration data, such as H264 SPS and PPS. */
	int KEY_CONFIG_DATA = 5;

	int init(boolean encoder, String format, long width, long height);
	int reset(long nativeCallback);
	int set(int key, int value);
	int set(int key, byte[] data);
	int get(int key);
	int get(int key, byte[] data);
	int enqueue(ByteBuffer data, long size, long timestamp, boolean flag);
	void release();
}
