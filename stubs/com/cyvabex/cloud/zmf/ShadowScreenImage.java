package com.cyvabex.cloud.zmf;

import android.media.Image;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowImageReader;

/**
 * Stand-in for the screen-projection device: Robolectric's ImageReader hands out images without
 * pixel planes, so each image of the projected screen gets one RGBA plane of its size. As on a
 * device, each row is padded to a multiple of 256 bytes and the last row ends without padding. The
 * screen here draws nothing, so the plane is blank (all zero).
 */
@Implements(className = "android.media.ImageReader$SurfaceImage", isInAndroidSdk = false)
public class ShadowScreenImage extends ShadowImageReader.ShadowSurfaceImage {
  @RealObject private Image image;

  @Implementation
  protected Object nativeCreatePlanes(int numPlanes, int readerFormat, long readerUsage) throws Exception {
    Class<?> planeClass = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
    Constructor<?> constructor = planeClass.getDeclaredConstructor(
        image.getClass(), int.class, int.class, ByteBuffer.class);
    constructor.setAccessible(true);
    int width = image.getWidth();
    int rowStride = (width * 4 + 255) / 256 * 256;
    ByteBuffer pixels = ByteBuffer.allocateDirect(rowStride * (image.getHeight() - 1) + width * 4)
        .order(ByteOrder.nativeOrder());
    Object planes = Array.newInstance(planeClass, 1);
    Array.set(planes, 0, constructor.newInstance(image, rowStride, 4, pixels));
    return planes;
  }
}
