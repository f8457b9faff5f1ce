/*
 * Tests Zmf's notifications, its engine bridge to the audio devices, logging, last error and
 * Tessar events. Before each test ZmfAudio is initialized, audioCallback is added to ZmfAudio and
 * observer is added to Zmf. Both record into events, so tests check what arrived and in what
 * order. Notifications are posted to the main looper: nothing arrives until the test idles it, and
 * then for each notification the observer hears first and the callback second. The engine helper
 * calls private static Zmf methods by reflection, as the native side would.
 */
package com.cyvabex.cloud.zmf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvabex.cloud.NativeStandIn;

import java.lang.reflect.Method;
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

@RunWith(RobolectricTestRunner.class)
public class ZmfCoreTest {
    /**
     * JUnit creates a new instance for each test, so events starts empty every time.
     */
    private final List<String> events = new ArrayList<>();
    private final ZmfObserver observer = new ZmfObserver() {
        @Override
        public void handleNotification(int what, JSONObject args) {
            events.add("observer " + what + " " + args);
        }
    };
    private final ZmfAudio.Callback audioCallback = new ZmfAudio.Callback() {
        public void outputRequestStart(String outputId, int sampleRate, int channels) { }
        public void outputRequestStop(String outputId) { }
        public void outputDidStart(String outputId, int sampleRate, int channels) { }
        public void inputRequestStart(String inputId, int sampleRate, int channels, int sampleFormat, int sampleSize) {
            events.add("callback inputRequestStart " + inputId + " " + sampleRate);
        }
        public void inputRequestStop(String inputId) { }
        public void inputDidStart(String inputId, int sampleRate, int channels) { }
        public void audioErrorOccurred(String inputOutputId) {
            events.add("callback audioErrorOccurred " + inputOutputId);
        }
        public void audioDidResume(String event) {
            events.add("callback audioDidResume " + event);
        }
        public void inputVolume(String inputId, int sampleRate, int channels, int volume, int volumeAvg) {
            events.add("callback inputVolume " + volume + " " + volumeAvg);
        }
    };

    @Before
    public void setUp() {
        ZmfAudio.initialize(RuntimeEnvironment.getApplication());
        ZmfAudio.addCallback(audioCallback);
        Zmf.addObserver(observer);
    }

    @After
    public void tearDown() {
        Zmf.removeObserver(observer);
        ZmfAudio.terminate();
    }

    /** Calls a private Zmf method the way the engine does through JNI. */
    private static Object engine(String name, Object... args) throws Exception {
        // Picks the first declared method whose name and argument count match; arguments are boxed
        // and invoke unboxes them. The receiver is null because the methods are static.
        for (Method m : Zmf.class.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    @Test
    public void notificationsReachObserversThenCallbacks() throws Exception {
        Zmf.audioErrorOccurred("input MIC:read -3", Zmf.ERROR_ADM_READ);
        engine("audioInputRequestStart", "MIC", 16000, 1, 1, 0);
        engine("audioInputVolume", "MIC", 16000, 1, 40, 35);
        Zmf.audioDidInterrupted("input MIC:mute");
        Zmf.audioDidResume("input MIC:unmute");
        // All five notifications are still queued on the main looper, so nothing has arrived yet.
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        // Observer entries read "observer <what> <json>". The prefix is stripped to parse the
        // arguments, and an audio error arrives with what 7.
        JSONObject error = new JSONObject(events.get(0).replaceFirst("observer 7 ", ""));
        assertEquals(Zmf.ERROR_ADM_READ, error.getInt(Zmf.ErrorNumber));
        assertEquals("11504B08.", error.getString(Zmf.ErrorCode));
        assertEquals("callback audioErrorOccurred input MIC:read -3", events.get(1));
        assertTrue(events.get(2).startsWith("observer " + Zmf.AudioInputRequestStart));
        assertEquals("callback inputRequestStart MIC 16000", events.get(3));
        assertTrue(events.get(4).startsWith("observer " + Zmf.AudioInputVolumedBov));
        assertEquals("callback inputVolume 40 35", events.get(5));
        // An interruption reaches only the observer and no callback, which is why there are 9
        // events and not 10.
        assertTrue(events.get(6).startsWith("observer " + Zmf.AudioDidInterrupted));
        assertTrue(events.get(7).startsWith("observer " + Zmf.AudioDidResume));
        assertEquals("callback audioDidResume input MIC:unmute", events.get(8));
        assertEquals(9, events.size());

        Zmf.videoErrorOccurred("Camera", "camera Camera@0 timeout", Zmf.ERROR_CAMERA_TIMEOUT);
        shadowOf(Looper.getMainLooper()).idle();
        // A video error arrives with what 31, and its detail sits inside the VideoError object.
        JSONObject video = new JSONObject(events.get(9).replaceFirst("observer 31 ", ""));
        assertEquals("camera Camera@0 timeout", video.getJSONObject(Zmf.VideoError).getString("detail"));
        assertEquals("12503B08.", video.getString(Zmf.ErrorCode));
    }

    @Test
    public void engineBridgeReachesTheAudioDevices() throws Exception {
        assertEquals(8, engine("audioInputGetCount"));
        // Index 1 yields the id and its label. An out-of-range index yields an array of two nulls
        // instead of null or an exception.
        assertArrayEquals(new String[] {"MIC", "Audio input MIC"}, (String[]) engine("audioInputGetName", 1));
        assertArrayEquals(new String[2], (String[]) engine("audioOutputGetName", 99));
        assertEquals(0, engine("audioInputStart", "MIC", 16000, 1, 0, 0));
        assertEquals(0, engine("audioInputStopAll"));
        assertTrue(NativeStandIn.requests().contains("onAudioInputDidStop(MIC)"));
        assertEquals(35, Zmf.getApiLevel());
    }

    @Test
    public void logLastErrorAndTessarWork() {
        final List<String> lines = new ArrayList<>();
        Zmf.setLogCallback(new Zmf.LogCallback() {
            @Override
            public void log(int level, String message) {
                lines.add(level + ":" + message);
            }
        });
        ZmfAudio.logWarn("careful");
        // A warning arrives at level 2.
        assertEquals("2:careful", lines.get(lines.size() - 1));
        assertNull(Zmf.getLastError());
        assertEquals(0, Zmf.removeLogCallback());
        // The second removal fails, and that failure is what fills getLastError, whose slot 1 then
        // holds a message.
        assertEquals(NativeStandIn.FAIL, Zmf.removeLogCallback());
        assertNotNull(Zmf.getLastError()[1]);

        final List<String> tessar = new ArrayList<>();
        int id = Zmf.addTessarCallback(new Zmf.TessarCallback() {
            @Override
            public void onTessar(int type, String data) {
                tessar.add(type + " " + data);
            }
        }, true, false);
        // With this subscription only the ce_event_cost record is delivered and ce_event0 is not.
        // The data is the name plus Arrays.toString of the values, and tessarGetData returns the
        // same string.
        assertEquals(0, Zmf.subscribeTessarEvent(id, Zmf.ZMF_EVENT_AUDIORECORD_IS_USING));
        ZmfAudio.Zmf_TESSAR_RECORD("ce_event_cost", new int[] {-1, 164, 1}, 1, false);
        ZmfAudio.Zmf_TESSAR_RECORD("ce_event0", new int[] {-1, 259}, 1, false);
        assertEquals(1, tessar.size());
        assertEquals(Zmf.TESSAR_EVENT + " ce_event_cost:[-1, 164, 1]", tessar.get(0));
        assertEquals("ce_event_cost:[-1, 164, 1]", Zmf.tessarGetData(id, 0, 0));
        assertEquals(0, Zmf.unsubscribeTessarEvent(id, Zmf.ZMF_EVENT_AUDIORECORD_IS_USING));
        // After unsubscribing, the same record is no longer delivered.
        ZmfAudio.Zmf_TESSAR_RECORD("ce_event_cost", new int[] {-1, 164, 1}, 1, false);
        assertEquals(1, tessar.size());
        assertEquals(0, Zmf.removeTessarCallback(id));
        assertEquals(NativeStandIn.FAIL, Zmf.removeTessarCallback(id));
    }

    @Test
    public void oboeRestartsADisconnectedStreamAndReportsOtherCodes() throws Exception {
        engine("oboeErrorCallback", Zmf.ERROR_AAUDIO_DISCONNECTED, 5);
        // Idling 200 ms lets the delayed restart run, and the second idle drains what it posted.
        // For this argument only recording restarts, and the error reaches the observer and the
        // callback as two events.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NativeStandIn.requests().contains("restartRecording()"));
        assertFalse(NativeStandIn.requests().contains("restartPlayback()"));
        assertEquals(2, events.size());
        assertTrue(events.get(0), events.get(0).contains("output OBOE: 5"));
        assertTrue(events.get(0).contains("\"ErrorNumber\":" + Zmf.ERROR_AAUDIO_DISCONNECTED));
    }
}
