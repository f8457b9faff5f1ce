package com.cyvabex.cloud.zmf;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;

import java.nio.ByteBuffer;

/**
 * The built-in H264/H265 encoder and decoder on android.media.MediaCodec, used synchronously:
 * enqueue feeds one frame and hands every output buffer that is ready to Zmf.codecDoCallback.
 * Encoder input is I420.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ZmfMediaCodec implements ZmfCodec
{
	private static final long TIMEOUT_US = 10000;

	/**
	 * Registers this class under each name. With replace false, a name that already has a class
	 * keeps it, so an app's own codec registered first is not overwritten.
	 */
	static void register(String[] names, boolean replace) {
		for (String name : names) {
			if (replace || Zmf.codecGetClass(name) == null) {
				Zmf.codecRegister(name, ZmfMediaCodec.class);
			}
		}
	}

	/**
	 * Deregisters the names that are still served by this class.
	 */
	static void deregister(String[] names) {
		for (String name : names) {
			if (Zmf.codecGetClass(name) == ZmfMediaCodec.class) {
				Zmf.codecDeregister(name);
			}
		}
	}

	private boolean _encoder;
	private String _mime;
	private int _width;
	private int _height;
	private int _bitrate;
	private int _frameRate = 15;
	private int _iFrameInterval = 2;
	private byte[] _config;
	private MediaCodec _codec;
	private long _callback;
	private final MediaCodec.BufferInfo _info = new MediaCodec.BufferInfo();

	@Override
	public int init(boolean encoder, String format, long width, long height) {
		if ("H264".equals(format)) {
			_mime = MediaFormat.MIMETYPE_VIDEO_AVC;
		} else if ("H265".equals(format)) {
			_mime = MediaFormat.MIMETYPE_VIDEO_HEVC;
		} else {
			Zmf.zmfLog(Zmf.LOG_ERROR, "ZmfMediaCodec: unsupported format " + format);
			return -1;
		}
		_encoder = encoder;
		_width = (int) width;
		_height = (int) height;
		return 0;
	}

	/**
	 * (Re)creates and starts the MediaCodec with the current parameters; its output goes to
	 * nativeCallback.
	 */
	@Override
	public int reset(long nativeCallback) {
		release();
		if (_mime == null) {
			return -1;
		}
		_callback = nativeCallback;
		MediaFormat format = MediaFormat.createVideoFormat(_mime, _width, _height);
		try {
			if (_encoder) {
				format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
				format.setInteger(MediaFormat.KEY_BIT_RATE, _bitrate > 0 ? _bitrate : _width * _height * 2);
				format.setInteger(MediaFormat.KEY_FRAME_RATE, _frameRate);
				format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, _iFrameInterval);
				_codec = MediaCodec.createEncoderByType(_mime);
				_codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			} else {
				if (_config != null) {
					format.setByteBuffer("csd-0", ByteBuffer.wrap(_config));
				}
				_codec = MediaCodec.createDecoderByType(_mime);
				_codec.configure(format, null, null, 0);
			}
			_codec.start();
		} catch (Exception e) {
			Zmf.zmfLog(Zmf.LOG_ERROR, "ZmfMediaCodec: " + _mime + " " + e.getLocalizedMessage());
			release();
			return -1;
		}
		return 0;
	}

	@Override
	public int set(int key, int value) {
		switch (key) {
			case KEY_BITRATE:
				_bitrate = value;
				if (_codec != null && _encoder) {
					Bundle params = new Bundle();
					params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, value);
					_codec.setParameters(params);
				}
				return 0;
			case KEY_FRAMERATE:
				_frameRate = value;
				return 0;
			case KEY_IFRAME_INTERVAL:
				_iFrameInterval = value;
				return 0;
			case KEY_REQUEST_KEYFRAME:
				return requestKeyFrame();
			default:
				return -1;
		}
	}

	@Override
	public int set(int key, byte[] data) {
		if (key != KEY_CONFIG_DATA || data == null) {
			return -1;
		}
		_config = data.clone();
		return 0;
	}

	@Override
	public int get(int key) {
		switch (key) {
			case KEY_BITRATE:
				return _bitrate;
			case KEY_FRAMERATE:
				return _frameRate;
			case KEY_IFRAME_INTERVAL:
				return _iFrameInterval;
			default:
				return -1;
		}
	}

	/**
	 * Copies the codec configuration data into data and returns its full length, or -1 when
	 * there is none.
	 */
	@Override
	public int get(int key, byte[] data) {
		if (key != KEY_CONFIG_DATA || _config == null || data == null) {
			return -1;
		}
		System.arraycopy(_config, 0, data, 0, Math.min(data.length, _config.length));
		return _config.length;
	}

	/**
	 * Queues size bytes from the start of data. flag marks a key frame: the encoder is asked for
	 * one, the decoder is told the input is one.
	 */
	@Override
	public int enqueue(ByteBuffer data, long size, long timestamp, boolean flag) {
		if (_codec == null) {
			return -1;
		}
		try {
			int index = _codec.dequeueInputBuffer(TIMEOUT_US);
			if (index < 0) {
				drain();
				return -1;
			}
			ByteBuffer input = _codec.getInputBuffer(index);
			ByteBuffer src = data.duplicate();
			src.position(0);
			src.limit((int) size);
			input.clear();
			input.put(src);
			int flags = 0;
			if (flag) {
				if (_encoder) {
					requestKeyFrame();
				} else {
					flags = MediaCodec.BUFFER_FLAG_KEY_FRAME;
				}
			}
			_codec.queueInputBuffer(index, 0, (int) size, timestamp, flags);
			drain();
		} catch (Exception e) {
			Zmf.zmfLog(Zmf.LOG_ERROR, "ZmfMediaCodec enqueue: " + e.getLocalizedMessage());
			return -1;
		}
		return 0;
	}

	@Override
	public void release() {
		if (_codec != null) {
			try {
				_codec.stop();
			} catch (Exception e) {
				Zmf.zmfLog(Zmf.LOG_WARN, "ZmfMediaCodec stop: " + e.getLocalizedMessage());
			}
			_codec.release();
			_codec = null;
		}
	}

	private int requestKeyFrame() {
		if (_codec == null || !_encoder) {
			return -1;
		}
		Bundle params = new Bundle();
		params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
		_codec.setParameters(params);
		return 0;
	}

	/**
	 * Hands every ready output buffer to the engine. The encoder's configuration data is also
	 * kept, for get(KEY_CONFIG_DATA).
	 */
	private void drain() {
		for (;;) {
			int index = _codec.dequeueOutputBuffer(_info, 0);
			if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
				return;
			}
			if (index < 0) {
				continue;
			}
			ByteBuffer output = _codec.getOutputBuffer(index);
			output.position(_info.offset);
			output.limit(_info.offset + _info.size);
			if ((_info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0 && _encoder) {
				_config = new byte[_info.size];
				output.duplicate().get(_config);
			}
			Zmf.codecDoCallback(_callback, 0, output, _info.size, _info.presentationTimeUs,
					(_info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0);
			_codec.releaseOutputBuffer(index, false);
		}
	}
}
