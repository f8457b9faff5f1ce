/*
 * Robolectric tests for screen capture through Zmf. A start call launches ZmfActivity, the test
 * answers its permission request with a GrantedProjection binder, and each picture posted to the
 * projection's virtual display surface comes out on the capture callback as one text line in
 * frames, while observer notifications go to events. The helpers must run in order:
 * screenCaptureStart first, because answer reads the next started activity, then grant, then
 * project, because project reaches the virtual display through the static sScreenCapture field by
 * reflection.
 */
package com.cyvabex.cloud.zmf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.content.Context;
import android.graphics.Point;
import android.hardware.display.VirtualDisplay;
import android.os.Looper;
import android.provider.Settings;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ZmfScreenTest {
    /**
     * Each observer notification is kept as "what args" in arrival order; the tests read index 0
     * as the permission result, so nothing else may be notified before it.
     */
    private final List<String> events = new ArrayList<>();
    private final ZmfObserver observer = new ZmfObserver() {
        @Override
        public void handleNotification(int what, JSONObject args) {
            events.add(what + " " + args);
        }
    };

    /** The projection the system grants: a token the screen-capture permission hands back. */
    static class GrantedProjection extends IMediaProjection.Stub {
        /**
         * Set by start(); grant() asserts it, which shows that the granted result actually started
         * the projection.
         */
        boolean started;
        boolean stopped;
        /**
         * Kept from start() so a test can call onStop() on it, as the system does when it ends a
         * projection.
         */
        IMediaProjectionCallback callback;
        public void start(IMediaProjectionCallback callback) { started = true; this.callback = callback; }
        /**
         * The first test checks this stays false after screenCaptureStop and turns true only after
         * ZmfVideo.terminate.
         */
        public void stop() { stopped = true; }
        public boolean canProjectAudio() { return false; }
        public boolean canProjectVideo() { return true; }
        public boolean canProjectSecureVideo() { return false; }
        /**
         * Passes the display flags through unchanged, so the virtual display gets the flags
         * capture asked for.
         */
        public int applyVirtualDisplayFlags(int flags) { return flags; }
        public void registerCallback(IMediaProjectionCallback callback) { }
        public void unregisterCallback(IMediaProjectionCallback callback) { }
        public ActivityOptions.LaunchCookie getLaunchCookie() { return null; }
        public int getTaskId() { return -1; }
        public void setLaunchCookie(ActivityOptions.LaunchCookie cookie) { }
        public void setTaskId(int taskId) { }
        public boolean isValid() { return true; }
        public void notifyVirtualDisplayCreated(int displayId) { }
    }

    /**
     * A synchronized list, because project polls its size from the test thread while frames may be
     * added from another thread.
     */
    private final List<String> frames = java.util.Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() {
        // Auto-rotate is switched on before ZmfVideo.initialize, so every screen capture starts
        // with the accelerometer-rotation setting at 1.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 1);
        ZmfVideo.initialize(RuntimeEnvironment.getApplication());
        ZmfVideo.captureAddCallback(new ZmfVideo.CaptureCallback() {
            @Override
            public void onVideoCaptureFrame(String captureId, int face, int orient, int alpha, int[] size, ByteBuffer frame) {
                // Each frame becomes "id WxH angle A y0 B", where B is the first frame byte read
                // unsigned through & 0xff, e.g. "Screen_Capture_0 720x1280 angle 0 y0 16".
                frames.add(captureId + " " + size[0] + "x" + size[1] + " angle " + orient + " y0 " + (frame.get(0) & 0xff));
            }
        });
        Zmf.addObserver(observer);
    }

    @After
    public void tearDown() {
        // The observer is removed before terminate; terminate also stops a granted projection, as
        // the first test asserts.
        Zmf.removeObserver(observer);
        ZmfVideo.terminate();
    }

    /** Starts the activity that Zmf asked for and answers its permission request. */
    private static ZmfActivity answer(int resultCode, Intent data) {
        // Zmf must already have started ZmfActivity; this takes that intent off the application's
        // queue of started activities.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ZmfActivity.class.getName(), started.getComponent().getClassName());
        // Creating the activity makes it start the permission request for a result, which the next
        // lines answer.
        ZmfActivity activity = Robolectric.buildActivity(ZmfActivity.class, started).create().get();
        ShadowActivity shadow = shadowOf(activity);
        // Replays the request's own intent with the given code and data, as if the system dialog
        // returned.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, resultCode, data);
        return activity;
    }

    private static GrantedProjection grant() {
        GrantedProjection projection = new GrantedProjection();
        Intent data = new Intent();
        // The projection's binder is put under the media projection extra, which is where the
        // result data carries the granted projection.
        data.putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", projection.asBinder());
        // An OK result must make ZmfActivity finish at once.
        assertTrue(answer(Activity.RESULT_OK, data).isFinishing());
        assertTrue(projection.started);
        return projection;
    }

    /**
     * Reads a private field by reflection; owner is null for a static field such as
     * sScreenCapture.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static ScreenCapture screen() throws Exception {
        return (ScreenCapture) field(null, ZmfVideo.class, "sScreenCapture");
    }

    /** The projected screen shows a new picture; returns when the engine has had it or not. */
    private void project(long afterMs) throws Exception {
        // The clock moves first so the frame-rate limit sees the gap, e.g. 40 ms is more than the
        // 33 ms between frames at 30 fps.
        ShadowSystemClock.advanceBy(Duration.ofMillis(afterMs));
        Surface surface = ((VirtualDisplay) field(screen(), ScreenCapture.class, "mVirtualDisplay")).getSurface();
        int before = frames.size();
        // Locking and posting an empty canvas counts as one new picture on the projected display.
        surface.unlockCanvasAndPost(surface.lockCanvas(null));
        // Polls at most 200 times, 10 ms apart (about 2 s), idling the main looper each time, and
        // stops as soon as a frame arrives; a dropped picture just times out without failing, and
        // the caller sees that by counting frames.
        for (int i = 0; i < 200 && frames.size() == before; ++i) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void grantedProjectionResumesThePendingStartAndFramesFlow() throws Exception {
        // 0 means the start is accepted and left pending until the permission is answered.
        assertEquals(0, Zmf.screenCaptureStart(1280, 720, 60, false));
        GrantedProjection projection = grant();
        shadowOf(Looper.getMainLooper()).idle();
        // The first notification is the permission request result, and its args contain true for
        // the grant.
        assertTrue(events.get(0), events.get(0).startsWith(Zmf.videoScreenPermisssionRequest + " ") && events.get(0).contains("true"));

        // The display is portrait, so the 1280x720 request is captured as 720x1280; 60 fps is
        // clamped to 30, and a second picture within 33 ms is dropped.
        project(40);
        // Only 10 ms after the last picture, which is under 33 ms, so this one is dropped.
        project(10);
        assertEquals(1, frames.size());
        assertEquals("Screen_Capture_0 720x1280 angle 0 y0 16", frames.get(0));
        project(40);
        assertEquals(2, frames.size());

        // Stopping twice records only one onVideoCaptureDidStop, so the second stop has nothing to
        // do.
        Zmf.screenCaptureStop();
        Zmf.screenCaptureStop();
        assertEquals(1, java.util.Collections.frequency(NativeStandIn.requests(), "onVideoCaptureDidStop(Screen_Capture_0)"));
        // Stop ends the capture but keeps the projection; only terminate stops it.
        assertFalse(projection.stopped);
        ZmfVideo.terminate();
        assertTrue(projection.stopped);
        // After terminate the start is refused with -1.
        assertEquals(-1, Zmf.screenCaptureStart(1280, 720, 60, false));
    }

    @Test
    public void refusedPermissionIsReportedAndClearsThePendingStart() {
        // 0 means the start is pending until the permission is answered.
        assertEquals(0, Zmf.screenCaptureStart(1280, 720, 10, false));
        // A cancelled result carries no data.
        answer(Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one notification arrives: the permission result, with false in its args.
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).startsWith(Zmf.videoScreenPermisssionRequest + " "));
        assertTrue(events.get(0).contains("false"));
        // Nothing is pending any more, so the next start asks again.
        assertEquals(0, Zmf.screenCaptureStart(1280, 720, 10, false));
        // A second ZmfActivity was started for the new request.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void fullScreenTakesTheDisplaySizeAndARotationSwapsIt() throws Exception {
        Point display = new Point();
        Display shown = ((WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        shown.getSize(display);
        // Width, height and rate of 0 with full screen set take the size from the default display.
        assertEquals(0, Zmf.screenCaptureStart(0, 0, 0, true));
        GrantedProjection projection = grant();
        project(300);
        // The first frame has the display's own width and height at angle 0.
        assertEquals("Screen_Capture_0 " + display.x + "x" + display.y + " angle 0 y0 16", frames.get(0));

        // Landscape qualifiers first, then the orientation change at 90 degrees.
        RuntimeEnvironment.setQualifiers("+land");
        screen().onOrientationChanged(90);
        // The capture's stored width and height are swapped: mWidth is display.y and mHeight is
        // display.x.
        assertEquals(display.y, field(screen(), ScreenCapture.class, "mWidth"));
        assertEquals(display.x, field(screen(), ScreenCapture.class, "mHeight"));
        // The landscape picture is turned by the display's 90 degrees before it is reported.
        project(300);
        // The reported size is back to display.x by display.y, with the angle 270.
        assertEquals("Screen_Capture_0 " + display.x + "x" + display.y + " angle 270 y0 16", frames.get(1));

        // A half turn keeps the aspect; the first picture shows the turn and the next goes on at
        // the new angle.
        shadowOf(shown).setRotation(Surface.ROTATION_270);
        // Two pictures are posted; only the last frame is checked, at angle 90.
        project(300);
        project(300);
        assertEquals("Screen_Capture_0 " + display.x + "x" + display.y + " angle 90 y0 16", frames.get(frames.size() - 1));

        // The system ends the projection: capture stops on its own thread, with the app's main
        // thread busy.
        projection.callback.onStop();
        // Polls about 2 s without idling the main looper, so the stop must run on a thread of its
        // own.
        for (int i = 0; i < 200 && !NativeStandIn.requests().contains("onVideoCaptureDidStop(Screen_Capture_0)"); ++i) {
            Thread.sleep(10);
        }
        assertTrue(NativeStandIn.requests().contains("onVideoCaptureDidStop(Screen_Capture_0)"));
    }
}
