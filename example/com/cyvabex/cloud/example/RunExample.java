package com.cyvabex.cloud.example;

import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

/**
 * Runs ExampleActivity on the host (Robolectric) through its whole life, with the native
 * stand-in of stubs/. Not part of the test run: see the README for its command.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {
    @Test
    public void run() {
        // The host device has one back camera.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Robolectric.buildActivity(ExampleActivity.class).setup().pause().stop().destroy();
    }
}
