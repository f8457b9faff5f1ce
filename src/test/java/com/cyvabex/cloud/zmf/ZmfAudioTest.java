/*
 * Tests ZmfAudio's device lists, frame delivery and start and stop rules, and terminates ZmfAudio
 * after each test so a running device does not carry over. Input frames reach registered
 * InputCallbacks and output frames reach OutputCallbacks. Each stop is expected to log an
 * onAudio…DidStop request in NativeStandIn.requests(). The return codes follow one pattern: -1
 * before initialize, after terminate or for a null id; -11004 for an unknown id or an input that
 * is not running; -11002 for a second input while one runs; -11006 for an output that is already
 * started.
 */
package com.cyvabex.cloud.zmf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioDeviceInfo;

import com.cyvabex.cloud.NativeStandIn;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;

@RunWith(RobolectricTestRunner.class)
public class ZmfAudioTest {

    @After
    public void tearDown() {
        ZmfAudio.terminate();
    }

    @Test
    public void inputAndOutputRunWithTenMillisecondFrames() throws Exception {
        assertEquals(0, ZmfAudio.initialize(RuntimeEnvironment.getApplication()));
        // A latch of five lets the test wait for frames without fixed sleeps, and the await is
        // bounded at five seconds.
        final CountDownLatch inputFrames = new CountDownLatch(5);
        final AtomicInteger inputSize = new AtomicInteger();
        ZmfAudio.inputAddCallback(new ZmfAudio.InputCallback() {
            @Override
            public void onAudioInputFrame(String inputId, int sampleRate, int channels, ByteBuffer frame, int sampleFormat, int sampleSize, int agc) {
                // A 10 ms frame at 16 kHz mono is 160 samples of 2 bytes, so its capacity must be
                // 320.
                inputSize.set(frame.capacity());
                inputFrames.countDown();
            }
        });
        // One-shot callbacks remove themselves while a frame is delivered; frames go on.
        for (int i = 0; i < 2; ++i) {
            ZmfAudio.inputAddCallback(new ZmfAudio.InputCallback() {
                @Override
                public void onAudioInputFrame(String inputId, int sampleRate, int channels, ByteBuffer frame, int sampleFormat, int sampleSize, int agc) {
                    ZmfAudio.inputRemoveCallback(this);
                }
            });
        }
        // The last two arguments are the AEC and AGC settings, as the AEC_ON and AGC_OFF call
        // below shows.
        assertEquals(0, ZmfAudio.inputStart(ZmfAudio.INPUT_MIC, 16000, 1, 0, 0));
        assertTrue(inputFrames.await(5, TimeUnit.SECONDS));
        assertEquals(320, inputSize.get());
        assertEquals(0, ZmfAudio.inputStop(ZmfAudio.INPUT_MIC));
        assertTrue(ShadowZmf.frames(ZmfAudio.INPUT_MIC) >= 5);
        assertTrue(NativeStandIn.requests().contains("onAudioInputDidStop(MIC)"));

        final CountDownLatch outputFrames = new CountDownLatch(5);
        final AtomicInteger outputSize = new AtomicInteger();
        ZmfAudio.outputAddCallback(new ZmfAudio.OutputCallback() {
            @Override
            public void onAudioOutputFrame(String outputId, int sampleRate, int channels, ByteBuffer frame) {
                outputSize.set(frame.capacity());
                outputFrames.countDown();
            }
        });
        assertEquals(0, ZmfAudio.outputStart(ZmfAudio.OUTPUT_MUSIC, 44100, 2));
        assertTrue(outputFrames.await(5, TimeUnit.SECONDS));
        // A 10 ms frame at 44.1 kHz stereo is 441 samples × 2 channels × 2 bytes = 1764.
        assertEquals(1764, outputSize.get());
        assertEquals(0, ZmfAudio.outputStop(ZmfAudio.OUTPUT_MUSIC));
        assertTrue(NativeStandIn.requests().contains("onAudioOutputDidStop(STREAM_MUSIC)"));

        // A smaller frame after a larger one still plays every 10 ms.
        assertEquals(0, ZmfAudio.outputStart(ZmfAudio.OUTPUT_RING, 16000, 1));
        // Polls up to 250 × 20 ms, about five seconds, for five ring frames at 16 kHz mono after
        // the earlier 44.1 kHz stereo run.
        for (int i = 0; i < 250 && ShadowZmf.frames(ZmfAudio.OUTPUT_RING) < 5; ++i) {
            Thread.sleep(20);
        }
        assertTrue(ShadowZmf.frames(ZmfAudio.OUTPUT_RING) >= 5);
    }

    @Test
    public void devicesAreListedByTheirIds() {
        // Before initialize there are no devices, and a name lookup fails with -1.
        assertEquals(0, ZmfAudio.inputGetCount());
        assertEquals(-1, ZmfAudio.inputGetName(0, new String[2]));
        ZmfAudio.initialize(RuntimeEnvironment.getApplication());

        // Once initialized there are 8 inputs and 7 outputs. Index 7 is the last input,
        // VOICE_COMMUNICATION, and slot 0 of the two-element out array receives the id. Indexes 8
        // and -1 are out of range and return -1.
        assertEquals(8, ZmfAudio.inputGetCount());
        assertEquals(7, ZmfAudio.outputGetCount());
        String[] name = new String[2];
        assertEquals(0, ZmfAudio.inputGetName(7, name));
        assertEquals(ZmfAudio.INPUT_VOICE_COMMUNICATION, name[0]);
        assertEquals(0, ZmfAudio.outputGetName(3, name));
        assertEquals(ZmfAudio.OUTPUT_MUSIC, name[0]);
        assertEquals(-1, ZmfAudio.inputGetName(8, name));
        assertEquals(-1, ZmfAudio.outputGetName(-1, name));
        // Ids map to Android AudioSource and stream constants, and an unknown output id maps to
        // -1.
        assertEquals(android.media.MediaRecorder.AudioSource.VOICE_COMMUNICATION,
                ZmfAudio.inputGetAudioSource(ZmfAudio.INPUT_VOICE_COMMUNICATION));
        assertEquals(android.media.AudioManager.STREAM_RING, ZmfAudio.outputGetStreamType(ZmfAudio.OUTPUT_RING));
        assertEquals(-1, ZmfAudio.outputGetStreamType("STREAM_NONE"));
    }

    @Test
    public void startAndStopRulesHold() throws Exception {
        // Both starting input and choosing a preferred output device need initialize first.
        assertEquals(-1, ZmfAudio.inputStart(ZmfAudio.INPUT_MIC, 16000, 1, 0, 0));
        AudioDeviceInfo headset = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build();
        assertEquals(-1, ZmfAudio.outputSetPreferredDevice(headset));
        ZmfAudio.initialize(RuntimeEnvironment.getApplication());
        assertEquals(0, ZmfAudio.outputSetPreferredDevice(headset));
        assertEquals(-11004, ZmfAudio.inputStart("NO_SUCH_INPUT", 16000, 1, 0, 0));
        assertEquals(-11004, ZmfAudio.outputStart("NO_SUCH_OUTPUT", 16000, 1));
        assertEquals(-1, ZmfAudio.inputStart(null, 16000, 1, 0, 0));

        assertEquals(0, ZmfAudio.inputStart(ZmfAudio.INPUT_VOICE_COMMUNICATION, 16000, 1, ZmfAudio.AEC_ON, ZmfAudio.AGC_OFF));
        assertEquals(-11002, ZmfAudio.inputStart(ZmfAudio.INPUT_MIC, 16000, 1, 0, 0));
        assertEquals(-11004, ZmfAudio.inputStop(ZmfAudio.INPUT_MIC));
        assertEquals(0, ZmfAudio.outputStart(ZmfAudio.OUTPUT_VOICE_CALL, 16000, 1));
        assertEquals(-11006, ZmfAudio.outputStart(ZmfAudio.OUTPUT_VOICE_CALL, 16000, 1));

        // Terminate stops the input and output that are still running and logs both did-stop
        // requests before zmfTerminate, which is the last request logged.
        ZmfAudio.terminate();
        assertTrue(NativeStandIn.requests().contains("onAudioInputDidStop(VOICE_COMMUNICATION)"));
        assertTrue(NativeStandIn.requests().contains("onAudioOutputDidStop(STREAM_VOICE_CALL)"));
        assertEquals(-1, ZmfAudio.outputStop(ZmfAudio.OUTPUT_VOICE_CALL));
        List<String> requests = NativeStandIn.requests();
        assertTrue(requests.get(requests.size() - 1), requests.get(requests.size() - 1).startsWith("zmfTerminate"));
    }
}
