package com.cyvabex.cloud.zmf;

import java.nio.ByteBuffer;

/**
 * One I420 frame: the Y plane of stride bytes per row, then the U and V planes at half size.
 */
public class I420Image
{
	public final ByteBuffer buffer;
	public final int width;
	public final int height;
	public final int stride;

	public I420Image(ByteBuffer buffer, int width, int height, int stride) {
		this.buffer = buffer;
		this.width = width;
		this.height = height;
		this.stride = stride;
	}
}
