/*
 * Robolectric tests for the Java side of video rendering and event dispatch. engine() calls Zmf's
 * static methods by name through reflection, as the native engine does, and events records
 * observer notifications and ZmfVideo.Callback calls as text lines, so a test can check their
 * order. tearDown clears the effect filter before terminate, so one test's filter doesn't reach
 * the next.
 */
package com.cyvabex.cloud.zmf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZmfVideoRenderTest {
    private final List<String> events = new ArrayList<>();
    private final ZmfObserver observer = new ZmfObserver() {
        @Override
        public void handleNotification(int what, JSONObject args) {
            events.add("observer " + what + " " + args.optString(Zmf.Render));
        }
    };
    /**
     * Only captureRequestStart, renderRequestAdd and renderDidStart add events; the other
     * callbacks do nothing.
     */
    private final ZmfVideo.Callback callback = new ZmfVideo.Callback() {
        public void captureRequestStart(String captureId, int width, int height, int frameRate) {
            events.add("callback captureRequestStart " + captureId + " " + width + "x" + height + "@" + frameRate);
        }
        public void captureRequestChange(String captureId, int width, int height, int frameRate) { }
        public void captureRequestStop(String captureId) { }
        public void captureDidStart(String captureId, int face, int width, int height) { }
        public void captureStatus(String captureId, int exposure, int brightness, int backlot) { }
        public void renderRequestAdd(String renderId, int sourceType) {
            events.add("callback renderRequestAdd " + renderId + " " + sourceType);
        }
        public void renderRequestRemove(View view, int sourceType, String renderId) { }
        public void renderDidReceive(View view, int sourceType, String renderId, int width, int height) { }
        public void renderDidResize(View view, int sourceType, String renderId, int width, int height) { }
        public void renderDidStart(View view, int sourceType, String renderId, int width, int height) {
            events.add("callback renderDidStart " + renderId + " " + width + "x" + height + " " + (view != null));
        }
        public void videoErrorOccurred(String error) { }
    };

    @Before
    public void setUp() {
        ZmfVideo.initialize(RuntimeEnvironment.getApplication());
        ZmfVideo.addCallback(callback);
        Zmf.addObserver(observer);
    }

    @After
    public void tearDown() {
        Zmf.removeObserver(observer);
        ZmfVideo.setEffectFilter(null);
        ZmfVideo.terminate();
    }

    /**
     * Invokes the first declared method with the given name and argument count, with a null
     * receiver, and returns its boxed result.
     */
    private static Object engine(String name, Object... args) throws Exception {
        for (Method m : Zmf.class.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    @Test
    public void viewsRenderWhatIsAddedToThem() throws Exception {
        View view = new View(RuntimeEnvironment.getApplication());
        View other = new View(RuntimeEnvironment.getApplication());
        // A render can't be added to a view before the view is started.
        assertEquals(-1, engine("videoRenderAdd", view, "peer", 0, 0));
        assertEquals(0, engine("videoRenderStart", view));
        // A second start of the same view returns the negative of ERROR_VDM_RENDER_STARTED.
        assertEquals(-Zmf.ERROR_VDM_RENDER_STARTED, engine("videoRenderStart", view));
        assertEquals(0, engine("videoRenderAdd", view, "peer", 0, 1));
        assertEquals(0, engine("videoRenderMove", view, "peer", 0.5f, 0.5f, 0.5f, 0.5f));
        // Move, mirror and rotate fail with -1 on a view that was never started or a render id
        // that was never added.
        assertEquals(-1, engine("videoRenderMove", other, "peer", 0f, 0f, 1f, 1f));
        assertEquals(0, engine("videoRenderMirror", view, "peer", 1));
        assertEquals(-1, engine("videoRenderMirror", view, "nobody", 1));
        assertEquals(0, engine("videoRenderRotate", view, 90));
        assertEquals(-1, engine("videoRenderRotate", other, 90));
        // Removing the same render twice fails the second time, and so does stopping the view
        // twice.
        assertEquals(0, engine("videoRenderRemove", view, "peer"));
        assertEquals(-1, engine("videoRenderRemove", view, "peer"));
        assertEquals(0, engine("videoRenderStop", view));
        assertEquals(-1, engine("videoRenderStop", view));
    }

    @Test
    public void engineRenderAndCaptureEventsReachObserversThenListeners() throws Exception {
        View view = new View(RuntimeEnvironment.getApplication());
        // These three calls come from the engine side; idling the main looper afterwards lets any
        // posted notification run before the order is checked.
        engine("videoRenderRequestAdd", "peer", 1, 640, 480);
        Zmf.videoRenderDidStart(view, 1, "peer", 640, 480, 90);
        engine("videoCaptureRequestStart", "Camera@0", 1280, 720, 30);
        shadowOf(Looper.getMainLooper()).idle();
        // Each event reaches the observer first and then the callback.
        assertEquals("observer " + Zmf.VideoRenderRequestAdd + " peer", events.get(0));
        assertEquals("callback renderRequestAdd peer 1", events.get(1));
        assertEquals("observer " + Zmf.VideoRenderDidStart + " peer", events.get(2));
        assertEquals("callback renderDidStart peer 640x480 true", events.get(3));
        // The capture request args have no Render key, so optString gives an empty string.
        assertEquals("observer " + Zmf.VideoCaptureRequestStart + " ", events.get(4));
        assertEquals("callback captureRequestStart Camera@0 1280x720@30", events.get(5));
    }

    @Test
    public void anEffectFilterTransformsFramesInPlace() throws Exception {
        // A 4x2 I420 frame takes 4*2*3/2 = 12 bytes.
        final ByteBuffer frame = ByteBuffer.allocateDirect(4 * 2 * 3 / 2);
        // With no filter set, the frame is left as it was.
        engine("videoEffectFilter", 7L, frame, 4, 2, 4, 0);
        assertEquals(0, frame.get(0));
        ZmfVideo.setEffectFilter(new ZmfVideo.EffectFilter() {
            @Override
            public void transform(long handle, I420Image image, int angle) {
                assertEquals(7L, handle);
                assertEquals(90, angle);
                assertSame(frame, image.buffer);
                // With stride 4 and height 2 the loop writes bytes 0 to 7, which is the Y plane
                // only.
                for (int i = 0; i < image.stride * image.height; ++i) {
                    image.buffer.put(i, (byte) 200);
                }
            }
        });
        engine("videoEffectFilter", 7L, frame, 4, 2, 4, 90);
        // Byte 7, the last Y byte, was written; byte 8, the first chroma byte, still holds 0.
        assertEquals((byte) 200, frame.get(7));
        assertEquals(0, frame.get(8));
    }
}
