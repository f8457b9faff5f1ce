package com.cyvabex.cloud.zmf;

import com.cyvabex.cloud.NativeStandIn;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the maker's native UVCCamera camera driver: there is no such driver on this host, so
 * uvcCamInit refuses and VideoCapture uses CamView.
 */
@Implements(UVCCamera.class)
public class ShadowUVCCamera {
  @Implementation
  protected static int uvcCamInit(String nativeLibraryDir, int sdkVersion) {
    return NativeStandIn.FAIL;
  }
}
