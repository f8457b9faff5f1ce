package com.cyvabex.cloud.zmf;

import com.cyvabex.cloud.NativeStandIn;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the maker's native CamDrv camera driver: there is no such driver on this host, so
 * camdrvInit refuses and VideoCapture uses CamView.
 */
@Implements(CamDrv.class)
public class ShadowCamDrv {
  @Implementation
  protected static int camdrvInit(String nativeLibraryDir, int sdkVersion) {
    return NativeStandIn.FAIL;
  }
}
