/*
 * Tests Mdm's audio test modes, recording and playback, MDM server provisioning and AMR duration.
 * ZmfAudio is initialized before each test and terminated after it, and the shadow microphone
 * source is cleared so it does not carry into the next test. Asynchronous work is checked by
 * polling: waitFor waits for a string to appear in NativeStandIn.requests(), and loops on
 * ShadowZmf.frames wait for frames to arrive. A configured mode is read back through
 * AudioManager's mode and speakerphone and through Mdm's static sAudioOutputId, sAudioInputId and
 * iAecMode. A saved mode is read back through ShadowMdm.sectionOf.
 */
package com.cyvabex.cloud.mdm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;

import com.cyvabex.cloud.NativeStandIn;
import com.cyvabex.cloud.zmf.ShadowZmf;
import com.cyvabex.cloud.zmf.ZmfAudio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class MdmTest {
    private Context context;
    private AudioManager audioManager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        ZmfAudio.initialize(context);
    }

    @After
    public void tearDown() {
        ZmfAudio.terminate();
        ShadowAudioRecord.clearSource();
    }

    /**
     * Polls the whole request log as text up to 100 times, 50 ms apart, so for about five seconds.
     * The final assert names the awaited request as its failure message.
     */
    private static void waitFor(String request) throws InterruptedException {
        for (int i = 0; i < 100 && !NativeStandIn.requests().toString().contains(request); ++i) {
            Thread.sleep(50);
        }
        assertTrue(request, NativeStandIn.requests().toString().contains(request));
    }

    @Test
    public void audioTestRecordsAndPlaysInTheConfiguredMode() throws Exception {
        // A microphone that hears a constant level of 1000.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int size, boolean isBlocking) {
                // The duplicate writes native-order shorts without moving the caller's buffer
                // position. The loop writes size/2 samples and skips an odd last byte: for size 5,
                // i takes 0 and 2, so 2 samples are written.
                ByteBuffer pcm = buffer.duplicate().order(ByteOrder.nativeOrder());
                for (int i = 0; i + 1 < size; i += 2) {
                    pcm.putShort((short) 1000);
                }
                return size;
            }
        });
        // Mode 6 switches the AudioManager to communication mode with the speakerphone on.
        Mdm.configAudioTestMode(Mdm.AUDIO_TEST_MODE.AUDIO_TEST_MODE6, context);
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audioManager.getMode());
        assertTrue(audioManager.isSpeakerphoneOn());

        Mdm.startRec("/tmp/test.amr");
        waitFor("RecMicStart(/tmp/test.amr,8)");
        // After RecMicStart is logged, the test takes a baseline frame count and waits (up to 100
        // × 20 ms) for three more mic frames, so getMicLevel reads samples from this source.
        int seen = ShadowZmf.frames(ZmfAudio.INPUT_MIC);
        for (int i = 0; i < 100 && ShadowZmf.frames(ZmfAudio.INPUT_MIC) < seen + 3; ++i) {
            Thread.sleep(20);
        }
        // The level matches the constant sample that the source writes.
        assertEquals(1000, Mdm.getMicLevel());
        // Mode 6 picks the OS echo canceller, for input and for the DSP alike.
        assertArrayEquals(new int[] {1, 1, 0}, ShadowMdm.dsp());
        Mdm.stopRec();
        // The digits of the first RecMicStop request, parsed as one number, must be positive.
        // Stopping recording must also stop the mic input.
        String stop = NativeStandIn.requests().stream().filter(r -> r.startsWith("RecMicStop")).findFirst().get();
        assertTrue(stop, Integer.parseInt(stop.replaceAll("\\D", "")) > 0);
        assertTrue(NativeStandIn.requests().contains("onAudioInputDidStop(MIC)"));

        // Waits until at least one voice-call output frame has been counted before stopPlay, so
        // the stop does not race the first frame.
        Mdm.startPlay("/tmp/test.amr", 5);
        waitFor("RecPlayStart(/tmp/test.amr,8,5,0)");
        for (int i = 0; i < 100 && ShadowZmf.frames(ZmfAudio.OUTPUT_VOICE_CALL) == 0; ++i) {
            Thread.sleep(20);
        }
        Mdm.stopPlay();
        assertTrue(NativeStandIn.requests().contains("onAudioOutputDidStop(STREAM_VOICE_CALL)"));
        assertTrue(ShadowZmf.frames(ZmfAudio.OUTPUT_VOICE_CALL) > 0);
    }

    @Test
    public void numberedModesPickModeStreamSourceAndEchoCanceller() {
        // Modes are set one after another here, so each configAudioTestMode call must overwrite
        // every field the previous mode set.
        Mdm.configAudioTestMode(Mdm.AUDIO_TEST_MODE.AUDIO_TEST_MODE7, context);
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audioManager.getMode());
        assertEquals("STREAM_MUSIC", Mdm.sAudioOutputId);
        assertEquals("VOICE_COMMUNICATION", Mdm.sAudioInputId);
        assertEquals(0, Mdm.iAecMode);
        Mdm.configAudioTestMode(Mdm.AUDIO_TEST_MODE.AUDIO_TEST_MODE2, context);
        assertEquals(AudioManager.MODE_NORMAL, audioManager.getMode());
        assertEquals("STREAM_VOICE_CALL", Mdm.sAudioOutputId);
        assertEquals("MIC", Mdm.sAudioInputId);
        assertEquals(1, Mdm.iAecMode);
        // From KitKat on the default is normal mode with the voice-communication source.
        Mdm.configAudioTestMode(Mdm.AUDIO_TEST_MODE.AUDIO_TEST_MODE_DEFAULT, context);
        assertEquals(AudioManager.MODE_NORMAL, audioManager.getMode());
        assertEquals("STREAM_VOICE_CALL", Mdm.sAudioOutputId);
        assertEquals("VOICE_COMMUNICATION", Mdm.sAudioInputId);
        assertEquals(0, Mdm.iAecMode);
        // SaveAudioMode writes four entries to section 0. Each later save overwrites it, so only
        // the most recent mode is read back.
        assertTrue(Mdm.SaveAudioMode(Mdm.AUDIO_TEST_MODE.AUDIO_TEST_MODE_DEFAULT));
        assertArrayEquals(new String[] {"SYS", "SYS", "VoIP", "SDE"}, ShadowMdm.sectionOf(0));

        assertTrue(Mdm.SaveAudioMode(Mdm.AUDIO_TEST_MODE.AUDIO_TEST_MODE7));
        assertArrayEquals(new String[] {"VoIP", "MUSIC", "VoIP", "SDE"}, ShadowMdm.sectionOf(0));
        assertTrue(Mdm.SaveAudioMode(Mdm.AUDIO_TEST_MODE.AUDIO_TEST_MODE4));
        assertArrayEquals(new String[] {"SYS", "SYS", "VoIP", "OS"}, ShadowMdm.sectionOf(0));
    }

    @Test
    public void provisioningUploadsThenAppliesTheRemoteMode() throws Exception {
        // Before any download the remote section holds the defaults.
        Mdm.configAudioTestMode(Mdm.AUDIO_TEST_MODE.AUDIO_TEST_MODE_REMOTE, context);
        assertEquals(AudioManager.MODE_NORMAL, audioManager.getMode());
        assertEquals("MIC", Mdm.sAudioInputId);

        // The address is stored and read back. Upload and download run asynchronously, so each is
        // awaited through its native request, which carries this address and port.
        assertEquals(0, Mdm.SetMdmServerAddr("127.0.0.1", 8080));
        assertEquals("127.0.0.1", Mdm.GetMdmServerIp());
        assertEquals(8080, Mdm.GetMdmServerPort());
        Mdm.SaveAudioMode(Mdm.AUDIO_TEST_MODE.AUDIO_TEST_MODE8);
        assertEquals(0, Mdm.UploadMmp("/tmp/mmp.log"));
        waitFor("NativeUploadMmp(127.0.0.1,8080,/tmp/mmp.log)");
        assertEquals(0, Mdm.DownloadMmp());
        waitFor("NativeDownloadMmp(127.0.0.1,8080)");

        // After the download, REMOTE yields communication mode, the voice-communication source and
        // iAecMode 1 instead of the defaults seen at the start.
        Mdm.configAudioTestMode(Mdm.AUDIO_TEST_MODE.AUDIO_TEST_MODE_REMOTE, context);
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audioManager.getMode());
        assertEquals("STREAM_VOICE_CALL", Mdm.sAudioOutputId);
        assertEquals("VOICE_COMMUNICATION", Mdm.sAudioInputId);
        assertEquals(1, Mdm.iAecMode);
    }

    /**
     * Writes the "#!AMR\n" header, then one frame per (size, mode) pair. Each frame is size bytes
     * whose first byte is mode << 3 | 0x04 and whose other bytes are zero: (32, 7) gives a first
     * byte of 0x3C. A size of 0 writes nothing.
     */
    private static File amr(int... frameSizesAndModes) throws Exception {
        File f = File.createTempFile("test", ".amr");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write("#!AMR\n".getBytes("US-ASCII"));
            for (int i = 0; i < frameSizesAndModes.length; i += 2) {
                byte[] frame = new byte[frameSizesAndModes[i]];
                if (frame.length > 0) {
                    frame[0] = (byte) ((frameSizesAndModes[i + 1] << 3) | 0x04);
                }
                out.write(frame);
            }
        }
        return f;
    }

    @Test
    public void amrDurationFollowsTheFrameWalk() throws Exception {
        // Two 12.2k frames (32 bytes) and one 4.75k frame (13 bytes): 3 frames of 20 ms.
        assertEquals(60, Mdm.getAmrDuration(amr(32, 7, 32, 7, 13, 0)));
        // A last frame cut short still counts: 2 frames.
        assertEquals(40, Mdm.getAmrDuration(amr(32, 7, 5, 0)));
        // 50 frames of 12.2k: one second, with nothing added for the file's size.
        int[] fifty = new int[100];
        // Fills 50 (32, 7) pairs.
        for (int i = 0; i < fifty.length; i += 2) {
            fifty[i] = 32;
            fifty[i + 1] = 7;
        }
        assertEquals(1000, Mdm.getAmrDuration(amr(fifty)));
        // An empty file with no header gives 0 ms. A missing file throws FileNotFoundException,
        // and the lookup must not create the file.
        File empty = File.createTempFile("empty", ".amr");
        assertEquals(0, Mdm.getAmrDuration(empty));
        File missing = new File(empty.getPath() + ".missing");
        assertThrows(FileNotFoundException.class, () -> Mdm.getAmrDuration(missing));
        assertFalse(missing.exists());
    }
}
