/*
 * Tests Zmf's codec registry and the built-in MediaCodec-based H.264 and H.265 codecs.
 * ShadowMediaCodec gets encoders and decoders that add or subtract one per byte, so a frame sent
 * through encoder then decoder must come back unchanged while its encoded bytes differ.
 * ShadowZmf.engineCodecNew and engineCodecDelete create and free codecs by registered name, and
 * codecOutput returns the frames delivered for a callback value. ZmfAudio.initialize registers the
 * built-in names and terminate removes them, but an app class registered first under a built-in
 * name stays.
 */
package com.cyvabex.cloud.zmf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;

@RunWith(RobolectricTestRunner.class)
public class ZmfCodecTest {
    private static final int W = 32;
    private static final int H = 16;
    /**
     * The size of a 4:2:0 frame: 512 luma bytes plus 256 chroma bytes, 768 in all.
     */
    private static final int FRAME = W * H * 3 / 2;

    /** An app's own codec: it records what the engine asks of it. */
    public static class AppCodec implements ZmfCodec {
        /**
         * The list is static and shared by every instance and test, so registryRulesHold clears it
         * first. Assertions index into it by call order.
         */
        static final List<String> calls = new ArrayList<>();
        public int init(boolean encoder, String format, long width, long height) {
            calls.add("init " + encoder + " " + format + " " + width + "x" + height);
            return 0;
        }
        public int reset(long nativeCallback) { return 0; }
        public int set(int key, int value) { return 0; }
        public int set(int key, byte[] data) { return 0; }
        public int get(int key) { return 0; }
        public int get(int key, byte[] data) { return 0; }
        public int enqueue(ByteBuffer data, long size, long timestamp, boolean flag) { return 0; }
        public void release() {
            calls.add("release");
        }
    }

    /** A stand-in codec device: "encoding" adds one to each byte, "decoding" takes it off. */
    private static void addDevices(String mime) {
        // Input and output buffers are both FRAME bytes, so each encoded or decoded frame has the
        // same length as the input.
        ShadowMediaCodec.addEncoder(mime, new ShadowMediaCodec.CodecConfig(FRAME, FRAME, (in, out) -> {
            while (in.hasRemaining()) {
                out.put((byte) (in.get() + 1));
            }
        }));
        ShadowMediaCodec.addDecoder(mime, new ShadowMediaCodec.CodecConfig(FRAME, FRAME, (in, out) -> {
            while (in.hasRemaining()) {
                out.put((byte) (in.get() - 1));
            }
        }));
    }

    @After
    public void tearDown() {
        ZmfAudio.terminate();
        ShadowMediaCodec.clearCodecs();
    }

    /**
     * Creates both codecs by name and sets a 64000 bitrate. Resetting each codec with its own
     * callback value keeps the encoded and decoded outputs apart. Three frames are encoded, with
     * frame i byte j = i*7+j (wrapping), timestamps 0, 33000 and 66000, and the flag true only for
     * the first. Every encoded output is then decoded. Both codecs are deleted, and the original
     * frames are returned for comparison.
     */
    private static List<byte[]> roundTrip(String encoderName, String decoderName, long encCallback, long decCallback) {
        Object encoder = ShadowZmf.engineCodecNew(encoderName, W, H);
        Object decoder = ShadowZmf.engineCodecNew(decoderName, W, H);
        assertEquals(0, Zmf.codecSet(encoder, ZmfCodec.KEY_BITRATE, 64000));
        assertEquals(0, Zmf.codecReset(encoder, encCallback));
        assertEquals(0, Zmf.codecReset(decoder, decCallback));
        // The bitrate set before reset still reads back after it.
        assertEquals(64000, Zmf.codecGet(encoder, ZmfCodec.KEY_BITRATE));
        List<byte[]> frames = new ArrayList<>();
        for (int i = 0; i < 3; ++i) {
            byte[] frame = new byte[FRAME];
            for (int j = 0; j < FRAME; ++j) {
                frame[j] = (byte) (i * 7 + j);
            }
            frames.add(frame);
            ByteBuffer in = ByteBuffer.allocateDirect(FRAME);
            in.put(frame);
            assertEquals(0, Zmf.codecDo(encoder, in, FRAME, i * 33000L, i == 0));
        }
        for (byte[] encoded : ShadowZmf.codecOutput(encCallback)) {
            ByteBuffer in = ByteBuffer.allocateDirect(encoded.length);
            in.put(encoded);
            assertEquals(0, Zmf.codecDo(decoder, in, encoded.length, 0, false));
        }
        ShadowZmf.engineCodecDelete(encoderName, encoder);
        ShadowZmf.engineCodecDelete(decoderName, decoder);
        return frames;
    }

    @Test
    public void builtInCodecsEncodeAndDecodeH264AndH265() {
        addDevices(MediaFormat.MIMETYPE_VIDEO_AVC);
        addDevices(MediaFormat.MIMETYPE_VIDEO_HEVC);
        ZmfAudio.initialize(RuntimeEnvironment.getApplication());
        assertTrue(Zmf.codecHasClass(Zmf.BUILTIN_ENCODER_H264));
        assertSame(ZmfMediaCodec.class, Zmf.codecGetClass(Zmf.BUILTIN_DECODER_H265));

        // Three frames in must give three encoded and three decoded frames.
        List<byte[]> sent = roundTrip(Zmf.BUILTIN_ENCODER_H264, Zmf.BUILTIN_DECODER_H264, 100L, 101L);
        List<byte[]> encoded = ShadowZmf.codecOutput(100L);
        List<byte[]> decoded = ShadowZmf.codecOutput(101L);
        assertEquals(3, encoded.size());
        assertEquals(3, decoded.size());
        for (int i = 0; i < 3; ++i) {
            // The +1 device makes each encoded frame differ from its source, and the -1 device
            // restores it.
            assertFalse(java.util.Arrays.equals(sent.get(i), encoded.get(i)));
            assertArrayEquals(sent.get(i), decoded.get(i));
        }

        // New callback values 200 and 201 keep H.265 output apart from the H.264 output above.
        sent = roundTrip(Zmf.BUILTIN_ENCODER_H265, Zmf.BUILTIN_DECODER_H265, 200L, 201L);
        assertArrayEquals(sent.get(2), ShadowZmf.codecOutput(201L).get(2));

        // Terminate removes the built-in registrations.
        ZmfAudio.terminate();
        assertFalse(Zmf.codecHasClass(Zmf.BUILTIN_ENCODER_H264));
        assertNull(Zmf.codecGetClass(Zmf.BUILTIN_ENCODER_H264));
    }

    @Test
    public void registryRulesHold() {
        ZmfAudio.initialize(RuntimeEnvironment.getApplication());
        AppCodec.calls.clear();
        // The format and direction come from the dotted name: "app.VP8.encoder" is created with
        // init true VP8, and delete calls release.
        assertTrue(Zmf.codecRegister("app.VP8.encoder", AppCodec.class));
        Object codec = ShadowZmf.engineCodecNew("app.VP8.encoder", 640, 480);
        assertNotNull(codec);
        // In use: the engine refuses to deregister, and the class stays.
        assertFalse(Zmf.codecDeregister("app.VP8.encoder"));
        assertSame(AppCodec.class, Zmf.codecGetClass("app.VP8.encoder"));
        ShadowZmf.engineCodecDelete("app.VP8.encoder", codec);
        assertEquals(java.util.Arrays.asList("init true VP8 640x480", "release"), AppCodec.calls);
        assertTrue(Zmf.codecDeregister("app.VP8.encoder"));
        assertNull(Zmf.codecGetClass("app.VP8.encoder"));

        // An unregistered name and a name without dots both give null. Registering Object
        // succeeds, but codecNew then gives null.
        assertNull(Zmf.codecNew("never.H264.encoder", 1, 1));
        assertNull(Zmf.codecNew("nodots", 1, 1));
        assertTrue(Zmf.codecRegister("app.H264.decoder", Object.class));
        assertNull(Zmf.codecNew("app.H264.decoder", 1, 1));
        // Registering the same name again replaces the class. A ".decoder" name is created with
        // the encoder flag false, and index 2 follows the VP8 codec's init and release.
        assertTrue(Zmf.codecRegister("app.H264.decoder", AppCodec.class));
        assertTrue(Zmf.codecNew("app.H264.decoder", 1, 1) instanceof AppCodec);
        assertEquals("init false H264 1x1", AppCodec.calls.get(2));
    }

    @Test
    public void anAppCodecRegisteredFirstKeepsABuiltInName() {
        // Registered before initialize, the app class keeps the H.264 encoder name, while
        // initialize still adds ZmfMediaCodec for the decoder name.
        assertTrue(Zmf.codecRegister(Zmf.BUILTIN_ENCODER_H264, AppCodec.class));
        ZmfAudio.initialize(RuntimeEnvironment.getApplication());
        assertSame(AppCodec.class, Zmf.codecGetClass(Zmf.BUILTIN_ENCODER_H264));
        assertSame(ZmfMediaCodec.class, Zmf.codecGetClass(Zmf.BUILTIN_DECODER_H264));
        ZmfAudio.terminate();
        // Terminate leaves the app's class registered, so the test deregisters it itself.
        assertSame(AppCodec.class, Zmf.codecGetClass(Zmf.BUILTIN_ENCODER_H264));
        assertTrue(Zmf.codecDeregister(Zmf.BUILTIN_ENCODER_H264));
    }
}
