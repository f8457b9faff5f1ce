/*
 * Exercises MtcCallExt settings that are stored per call id. Values set on call a must not appear
 * on call b. Repeated start or stop calls fail with NativeStandIn.FAIL, and so does an unknown
 * call id such as 999.
 */
package com.cyvabex.cloud.lemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvabex.cloud.NativeStandIn;
import com.cyvabex.cloud.juscall.JusCallConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MtcCallExtTest {

    @Test
    public void callExtensionsRoundTripPerCall() {
        // The 720P mode set here is what makes the call's video size read back as 1280 by 720.
        JusCallConfig.setBitrateMode(JusCallConfig.BITRATE_MODE_720P);
        int a = MtcCall.Mtc_Call("sip:a@example.org", 1L, true, true);
        int b = MtcCall.Mtc_Call("sip:b@example.org", 2L, true, false);
        MtcNumber width = new MtcNumber();
        MtcNumber height = new MtcNumber();
        assertEquals(0, MtcCallExt.Mtc_CallGetVideoSize(a, width, height));
        assertEquals(1280, width.getValue());
        assertEquals(720, height.getValue());

        assertEquals(0, MtcCallExt.Mtc_CallSetRxAgcEnable(a, true));
        assertEquals(0, MtcCallExt.Mtc_CallSetRxAgcMode(a, (short) 2));
        assertEquals(0, MtcCallExt.Mtc_CallSetRxAgcTarget(a, 9));
        assertEquals(0, MtcCallExt.Mtc_CallSetRxAgcGain(b, 12));
        assertEquals(0, MtcCallExt.Mtc_CallSetRxAnrMode(b, (short) 3));
        assertEquals(0, MtcCallExt.Mtc_CallSetVadEnable(b, true));
        MtcNumber n = new MtcNumber();
        assertEquals(0, MtcCallExt.Mtc_CallGetRxAgcEnable(a, n));
        assertEquals(1, n.getValue());
        // RX AGC was never enabled on call b, so it reads 0.
        MtcCallExt.Mtc_CallGetRxAgcEnable(b, n);
        assertEquals(0, n.getValue());
        MtcCallExt.Mtc_CallGetRxAgcMode(a, n);
        assertEquals(2, n.getValue());
        MtcCallExt.Mtc_CallGetRxAgcTarget(a, n);
        assertEquals(9, n.getValue());
        MtcCallExt.Mtc_CallGetRxAgcGain(b, n);
        assertEquals(12, n.getValue());
        MtcCallExt.Mtc_CallGetRxAnrMode(b, n);
        assertEquals(3, n.getValue());
        MtcCallExt.Mtc_CallGetVadEnable(b, n);
        assertEquals(1, n.getValue());

        // The negotiated codec stays null until a codec is switched on that call.
        assertNull(MtcCallExt.Mtc_CallGetNegoedVideoCodecs(a));
        assertEquals(0, MtcCallExt.Mtc_CallSwitchSendVideoCodec(a, "H265"));
        assertEquals(0, MtcCallExt.Mtc_CallSwitchSendAudioCodec(b, "opus"));
        assertEquals("H265", MtcCallExt.Mtc_CallGetNegoedVideoCodecs(a));
        assertEquals("opus", MtcCallExt.Mtc_CallGetNegoedAudioCodecs(b));
        assertNull(MtcCallExt.Mtc_CallGetNegoedAudioCodecs(a));

        assertEquals(0, MtcCallExt.Mtc_CallArsSetVideoParm(a, 40, 8, 2, 1));
        MtcNumber interval = new MtcNumber();
        MtcNumber samples = new MtcNumber();
        MtcNumber good = new MtcNumber();
        MtcNumber bad = new MtcNumber();
        // Only interval, good and bad are checked: 40, 8 and 2 from the set call. samples is not
        // compared.
        assertEquals(0, MtcCallExt.Mtc_CallArsGetVideoParm(a, interval, samples, good, bad));
        assertEquals(40, interval.getValue());
        assertEquals(8, good.getValue());
        assertEquals(2, bad.getValue());

        assertEquals(0, MtcCallExt.Mtc_CallRecRtpStart(a, "/tmp/rtp"));
        // The media state mentions RecRtp only while RTP recording runs.
        assertTrue(MtcCallExt.Mtc_CallMediaState(a).contains("RecRtp"));
        MtcCallExt.Mtc_CallRecRtpStop(a);
        assertTrue(!MtcCallExt.Mtc_CallMediaState(a).contains("RecRtp"));
        assertEquals(0, MtcCallExt.Mtc_CallStartPlayAsMic(b, "/tmp/local", "/tmp/play.wav", true, false));
        assertEquals(0, MtcCallExt.Mtc_CallStopPlayAsMic(b));
        // A second stop after play-as-mic has ended fails.
        assertEquals(NativeStandIn.FAIL, MtcCallExt.Mtc_CallStopPlayAsMic(b));
        assertEquals(0, MtcCallExt.Mtc_CallRecMicStart("/tmp/mic.amr", (short) 8));
        // Starting mic recording again while it runs fails.
        assertEquals(NativeStandIn.FAIL, MtcCallExt.Mtc_CallRecMicStart("/tmp/other.amr", (short) 8));
        assertEquals(0, MtcCallExt.Mtc_CallRecMicStop());
        // Call id 999 was never created, so per-call requests fail.
        assertEquals(NativeStandIn.FAIL, MtcCallExt.Mtc_CallGetVideoSize(999, width, height));
        assertEquals(NativeStandIn.FAIL, MtcCallExt.Mtc_CallSetVadEnable(999, true));
    }
}
