/*
 * Robolectric tests for camera capture in ZmfVideo, against two cameras registered through
 * ShadowCamera: back at index 0 with orientation 90 and front at index 1 with orientation 270. A
 * capture start opens its camera on a thread of its own. NV21 bytes fed to the preview callback
 * come out on the capture callback as text lines and are counted by ShadowZmf. Only video error
 * notifications are collected. openedCamera waits for the opened Camera, so any test that reads or
 * changes camera parameters calls it after captureStart. tearDown clears the preview display and
 * the camera info, so each test starts from its own two cameras.
 */
package com.cyvabex.cloud.zmf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cyvabex.cloud.NativeStandIn;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ZmfVideoCameraTest {
    private final List<String> frames = new ArrayList<>();
    /**
     * Only notifications of type VideoErrorOccurred are kept, with their args.
     */
    private final List<JSONObject> errors = new ArrayList<>();
    private final ZmfObserver observer = new ZmfObserver() {
        @Override
        public void handleNotification(int what, JSONObject args) {
            if (what == Zmf.VideoErrorOccurred) {
                errors.add(args);
            }
        }
    };

    /**
     * Registers a camera under index with the given facing and sensor orientation.
     */
    private static void addCamera(int index, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(index, info);
    }

    @Before
    public void setUp() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        // Cameras are registered before initialize, which must answer 0.
        assertEquals(0, ZmfVideo.initialize(RuntimeEnvironment.getApplication()));
        ZmfVideo.captureAddCallback(new ZmfVideo.CaptureCallback() {
            @Override
            public void onVideoCaptureFrame(String captureId, int face, int orient, int alpha, int[] size, ByteBuffer frame) {
                // Each frame becomes "id face F orient O alpha A WxH y0 B", with B the first byte
                // read unsigned.
                frames.add(captureId + " face " + face + " orient " + orient + " alpha " + alpha + " " + size[0] + "x" + size[1]
                        + " y0 " + (frame.get(0) & 0xff));
            }
        });
        Zmf.addObserver(observer);
    }

    @After
    public void tearDown() {
        Zmf.removeObserver(observer);
        // The preview display is a static ZmfVideo setting, so it is cleared before terminate and
        // doesn't reach the next test.
        ZmfVideo.setPreviewDisplay(null);
        ZmfVideo.terminate();
        // Without this, the next setUp would register cameras at indexes that are already taken.
        ShadowCamera.clearCameraInfo();
    }

    /** The camera the capture opened on its own thread, once its preview runs. */
    private static Camera openedCamera(int index) throws Exception {
        // Walks ZmfVideo.sCapture into CamView._devices to reach the device at index.
        Field captureField = ZmfVideo.class.getDeclaredField("sCapture");
        captureField.setAccessible(true);
        Field devicesField = CamView.class.getDeclaredField("_devices");
        devicesField.setAccessible(true);
        Object device = ((Object[]) devicesField.get(captureField.get(null)))[index];
        Field cameraField = device.getClass().getDeclaredField("_camera");
        // Polls up to 500 times, 10 ms apart (about 5 s), because the camera is opened on another
        // thread; it fails if the camera is still null after that.
        for (int i = 0; i < 500; ++i) {
            Camera camera = (Camera) cameraField.get(device);
            if (camera != null) {
                return camera;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("camera " + index + " not started");
    }

    @Test
    public void backCameraDeliversI420FramesToTheEngine() throws Exception {
        assertEquals("Camera@0", ZmfVideo.CAPTURE_BACK);
        assertEquals("Camera@1", ZmfVideo.CAPTURE_FRONT);
        SurfaceHolder holder = new SurfaceView(RuntimeEnvironment.getApplication()).getHolder();
        // The holder is set before the start, and later the opened camera is checked to preview
        // into that same holder.
        ZmfVideo.setPreviewDisplay(holder);

        // 640x360 is requested, but the camera's preview size is set to 640x480.
        assertEquals(0, ZmfVideo.captureStart(ZmfVideo.CAPTURE_BACK, 640, 360, 15));
        Camera camera = openedCamera(0);
        Camera.Parameters params = camera.getParameters();
        assertEquals(640, params.getPreviewSize().width);
        assertEquals(480, params.getPreviewSize().height);
        int[] range = new int[2];
        params.getPreviewFpsRange(range);
        // The fps range is in thousandths of a frame per second: 15 fps is 15000 to 15000.
        assertArrayEquals(new int[] {15000, 15000}, range);
        assertSame(holder, shadowOf(camera).getPreviewDisplay());

        // One NV21 frame at 640x480 takes 640*480*3/2 = 460800 bytes; filling it with 77 makes y0
        // read 77.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 77);
        // 70 ms is more than one 15 fps frame period (about 67 ms), so the first frame passes the
        // limit.
        ShadowSystemClock.advanceBy(Duration.ofMillis(70));
        shadowOf(camera).invokePreviewCallback(nv21);
        // A second frame at once is above 15 fps and is dropped.
        shadowOf(camera).invokePreviewCallback(nv21);
        assertEquals(1, frames.size());
        // The back camera is reported with face 2 and both orient and alpha at 90.
        assertEquals("Camera@0 face 2 orient 90 alpha 90 640x480 y0 77", frames.get(0));
        // ShadowZmf counted one frame for Camera@0, so the dropped frame never reached the engine.
        assertEquals(1, ShadowZmf.frames("Camera@0"));

        // A second start of a running camera is refused with a negative code.
        assertEquals(-12001, ZmfVideo.captureStart(ZmfVideo.CAPTURE_BACK, 640, 360, 15));
        assertEquals(0, ZmfVideo.captureStop(ZmfVideo.CAPTURE_BACK));
        assertTrue(NativeStandIn.requests().contains("onVideoCaptureDidStop(Camera@0)"));
        // Stopping a camera that is already stopped, or an id with no device, gives two distinct
        // negative codes.
        assertEquals(-12035, ZmfVideo.captureStop(ZmfVideo.CAPTURE_BACK));
        assertEquals(-12036, ZmfVideo.captureStop("Camera@9"));
        // The slot is free again.
        assertEquals(0, ZmfVideo.captureStart(ZmfVideo.CAPTURE_BACK, 320, 240, 30));
        openedCamera(0);
    }

    @Test
    public void camerasAreListedAndFacingCanBeOverridden() {
        // Both registered cameras are counted.
        assertEquals(2, ZmfVideo.cameraGetCount());
        String[] name = new String[2];
        // name[0] gets the capture id and name[1] gets the text description.
        assertEquals(0, ZmfVideo.cameraGetName(1, name));
        assertEquals("Camera@1", name[0]);
        assertEquals("Camera 1, Facing front, Orientation 270", name[1]);
        int[] orient = new int[3];
        ZmfVideo.captureGetOrient("Camera@1", orient);
        // The result holds three values: face, the sensor orientation, and a third value; the
        // front camera gives {1,270,90} and the back gives {2,90,90}.
        assertArrayEquals(new int[] {1, 270, 90}, orient);
        ZmfVideo.captureGetOrient("Camera@0", orient);
        assertArrayEquals(new int[] {2, 90, 90}, orient);

        // Overriding the back camera's face to 1 gives the front camera's face, and the third
        // value turns to 270.
        assertEquals(0, ZmfVideo.captureFace("Camera@0", 1));
        ZmfVideo.captureGetOrient("Camera@0", orient);
        assertArrayEquals(new int[] {1, 90, 270}, orient);
        // Face 0 brings back the camera's own values.
        assertEquals(0, ZmfVideo.captureFace("Camera@0", 0));
        ZmfVideo.captureGetOrient("Camera@0", orient);
        assertArrayEquals(new int[] {2, 90, 90}, orient);
        // An unknown id is refused with -1.
        assertEquals(-1, ZmfVideo.captureFace("Camera@7", 1));

        // Six ints come back for the front camera: 320, 240, 30, 640, 480, 30.
        assertArrayEquals(new int[] {320, 240, 30, 640, 480, 30}, ZmfVideo.getCamParam("Camera@1"));
    }

    @Test
    public void zoomFlashExposureAndFocusReachTheCamera() throws Exception {
        // Before the camera is open, zoom is refused with -1 and no flash is reported.
        assertEquals(-1, ZmfVideo.captureSetZoom(ZmfVideo.CAPTURE_BACK, 3));
        assertFalse(ZmfVideo.captureHasFlash(ZmfVideo.CAPTURE_BACK));
        assertEquals(0, ZmfVideo.captureStart(ZmfVideo.CAPTURE_BACK, 640, 480, 15));
        Camera camera = openedCamera(0);
        // Once the camera is open, zoom is refused with -2 while the parameters don't support
        // zoom.
        assertEquals(-2, ZmfVideo.captureSetZoom(ZmfVideo.CAPTURE_BACK, 3));
        Camera.Parameters params = camera.getParameters();
        // Zoom up to 10 and a torch flash mode are switched on through the camera's own
        // parameters.
        params.set("zoom-supported", "true");
        params.set("max-zoom", "10");
        params.set("flash-mode-values", "off,torch");
        camera.setParameters(params);

        // A zoom of 15 is accepted but held at the maximum, so the current zoom reads 10.
        assertEquals(0, ZmfVideo.captureSetZoom(ZmfVideo.CAPTURE_BACK, 15));
        assertEquals(10, ZmfVideo.captureGetCurrentZoom(ZmfVideo.CAPTURE_BACK));
        assertEquals(10, ZmfVideo.captureGetMaxZoom(ZmfVideo.CAPTURE_BACK));
        assertTrue(ZmfVideo.captureHasFlash(ZmfVideo.CAPTURE_BACK));
        // Turning the flash on sets the camera's flash mode to torch.
        assertEquals(0, ZmfVideo.captureEnableFlash(ZmfVideo.CAPTURE_BACK, true));
        assertEquals("torch", camera.getParameters().getFlashMode());

        // The camera's exposure range is -6 to 6 in steps of 0.5.
        assertEquals(6, ZmfVideo.captureGetMaxExposureCompensation(ZmfVideo.CAPTURE_BACK));
        assertEquals(-6, ZmfVideo.captureGetMinExposureCompensation(ZmfVideo.CAPTURE_BACK));
        assertEquals(0.5f, ZmfVideo.captureGetExposureCompensationStep(ZmfVideo.CAPTURE_BACK), 0f);
        // 7 is above the maximum of 6 and is refused with -2; -3 is accepted and read back.
        assertEquals(-2, ZmfVideo.captureSetExposureCompensation(ZmfVideo.CAPTURE_BACK, 7));
        assertEquals(0, ZmfVideo.captureSetExposureCompensation(ZmfVideo.CAPTURE_BACK, -3));
        assertEquals(-3, ZmfVideo.captureGetCurrentExposureCompensation(ZmfVideo.CAPTURE_BACK));

        // Focusing at a point requests autofocus and sets the focus mode to auto.
        assertEquals(0, ZmfVideo.captureFocusAtPoint(ZmfVideo.CAPTURE_BACK, new float[] {0, 0, 1, 1}, 1, 0.5f, 0.5f));
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
        assertEquals(Camera.Parameters.FOCUS_MODE_AUTO, camera.getParameters().getFocusMode());
        // The effect request reaches the engine as onCaptureEnhance with the JSON as text.
        assertEquals(0, ZmfVideo.captureEffect(1, new JSONObject().put("beauty", 1), null));
        assertTrue(NativeStandIn.requests().contains("onCaptureEnhance(1,{\"beauty\":1})"));
    }

    @Test
    public void watchdogReportsATimeoutAndAFailedOpen() throws Exception {
        // The front camera is opened first and left running with no frame, for the timeout check
        // below.
        assertEquals(0, ZmfVideo.captureStart(ZmfVideo.CAPTURE_FRONT, 640, 480, 15));
        openedCamera(1);
        // A frame rate of 0 fails while the camera is set up: the open is reported as failed.
        assertEquals(0, ZmfVideo.captureStart(ZmfVideo.CAPTURE_BACK, 640, 480, 0));
        // Polls about 1 s, idling the main looper, until the first error notification arrives.
        for (int i = 0; i < 100 && errors.isEmpty(); ++i) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Zmf.ERROR_OPEN_CAMERA, errors.get(0).getInt(Zmf.ErrorNumber));

        // 10 s later the front camera, started but without a frame, times out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        List<String> details = new ArrayList<>();
        // Each error becomes "number detail", so the assert message lists every error seen.
        for (JSONObject e : errors) {
            details.add(e.getInt(Zmf.ErrorNumber) + " " + e.getJSONObject(Zmf.VideoError).getString("detail"));
        }
        assertTrue(details.toString(), details.contains(Zmf.ERROR_CAMERA_TIMEOUT + " camera Camera@1 timeout"));
    }
}
