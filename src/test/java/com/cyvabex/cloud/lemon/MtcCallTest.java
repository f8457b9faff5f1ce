/*
 * Checks that MtcCall keeps each call's identifiers, media flags and audio settings apart, so a
 * request on one call never changes another. The first test places two calls and drives one of
 * them through control, recording and termination, then reads the request strings from
 * NativeStandIn.requests(). The second test checks how an id that no call holds fails: with
 * NativeStandIn.FAIL, null or false. It also checks that a call's name resolves back to the cookie
 * given when the call was created.
 */
package com.cyvabex.cloud.lemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvabex.cloud.NativeStandIn;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MtcCallTest {

    @Test
    public void twoCallsArePlacedControlledAndEndedSeparately() {
        // Both ids must be positive and distinct. The long argument is the cookie, and the last
        // boolean decides video: alice passes true and reports video, while bob passes false and
        // does not.
        int alice = MtcCall.Mtc_Call("sip:alice@example.org", 11L, true, true);
        int bob = MtcCall.Mtc_Call("sip:bob@example.org", 22L, true, false);
        assertTrue(alice > 0 && bob > 0 && alice != bob);
        assertEquals("sip:alice@example.org", MtcCall.Mtc_CallGetPeerUri(alice));
        // The test expects bob's peer name to read back as the URI passed to Mtc_Call.
        assertEquals("sip:bob@example.org", MtcCall.Mtc_CallGetPeerName(bob));
        assertTrue(MtcCall.Mtc_CallHasVideo(alice));
        assertFalse(MtcCall.Mtc_CallHasVideo(bob));
        assertTrue(MtcCall.Mtc_CallHasAudio(bob));

        // Settings are stored per call, so muting alice and scaling her speaker leave bob unmuted
        // with scale 1.0.
        assertEquals(0, MtcCall.Mtc_CallSetMicMute(alice, true));
        assertEquals(0, MtcCall.Mtc_CallSetSpkScale(alice, 0.5f));
        assertEquals(0, MtcCall.Mtc_CallSetSpkVol(bob, 7));
        assertEquals(0, MtcCall.Mtc_CallSetMixVoice(bob, true));
        assertTrue(MtcCall.Mtc_CallGetMicMute(alice));
        assertFalse(MtcCall.Mtc_CallGetMicMute(bob));
        // A delta of 0 is enough here because 0.5 and 1.0 are exactly representable floats.
        assertEquals(0.5f, MtcCall.Mtc_CallGetSpkScale(alice), 0f);
        assertEquals(1.0f, MtcCall.Mtc_CallGetSpkScale(bob), 0f);
        assertEquals(7, MtcCall.Mtc_CallGetSpkVol(bob));
        assertTrue(MtcCall.Mtc_CallGetMixVoice(bob));

        assertEquals(0, MtcCall.Mtc_CallAlert(bob, 22L, 0, false));
        // Answering with video true turns video on for bob, although bob was placed without video.
        assertEquals(0, MtcCall.Mtc_CallAnswer(bob, 22L, true, true));
        assertTrue(MtcCall.Mtc_CallHasVideo(bob));
        assertEquals(0, MtcCall.Mtc_CallDtmf(alice, 5, true));
        assertEquals(0, MtcCall.Mtc_CallInfo(alice, "hello"));
        assertEquals(0, MtcCall.Mtc_CallCameraAttach(alice, "Camera@0"));
        // Camera detach and call recording stop each succeed once and fail the second time, so
        // every stop needs its own start.
        assertEquals(0, MtcCall.Mtc_CallCameraDetach(alice));
        assertEquals(NativeStandIn.FAIL, MtcCall.Mtc_CallCameraDetach(alice));
        assertEquals(0, MtcCall.Mtc_CallRecCallStart(alice, "/tmp/a.wav", (short) 2));
        assertEquals(0, MtcCall.Mtc_CallRecCallStop(alice));
        assertEquals(NativeStandIn.FAIL, MtcCall.Mtc_CallRecCallStop(alice));
        assertEquals(0, MtcCall.Mtc_CallRecCameraStart(alice, "Camera@1", "/tmp/c.avi", 640, 480, null));
        // Camera recording is keyed by camera name: stopping Camera@0 fails because only Camera@1
        // was started.
        assertEquals(NativeStandIn.FAIL, MtcCall.Mtc_CallRecCameraStop(alice, "Camera@0"));
        assertEquals(0, MtcCall.Mtc_CallRecCameraStop(alice, "Camera@1"));
        assertEquals(0, MtcCall.Mtc_CallCaptureSnapshot(alice, "/tmp/s.jpg"));
        assertEquals(0, MtcCall.Mtc_CallSendStreamData(bob, true, "text", "hi"));
        List<String> requests = NativeStandIn.requests();
        // Logged requests take the form "Name(arg,...)" with the call id first, so they are
        // matched by building the same string.
        assertTrue(requests.contains("Mtc_CallDtmf(" + alice + ",5,true)"));
        assertTrue(requests.contains("Mtc_CallSendStreamData(" + bob + ",true,text,hi)"));

        // Bob's state after answering is the reference, and terminating alice must move only alice
        // away from it.
        int talking = MtcCall.Mtc_CallGetState(bob);
        assertEquals(0, MtcCall.Mtc_CallTerm(alice, 0, "bye"));
        assertNotEquals(talking, MtcCall.Mtc_CallGetState(alice));
        assertEquals(talking, MtcCall.Mtc_CallGetState(bob));
    }

    @Test
    public void anUnknownCallFailsAndNamesResolveToUserData() {
        // The test relies on 4242 not being held by any call.
        int never = 4242;
        assertEquals(NativeStandIn.FAIL, MtcCall.Mtc_CallSetMicMute(never, true));
        assertEquals(NativeStandIn.FAIL, MtcCall.Mtc_CallGetState(never));
        assertNull(MtcCall.Mtc_CallGetPeerUri(never));
        assertFalse(MtcCall.Mtc_CallHasAudio(never));
        assertEquals(NativeStandIn.FAIL, MtcCall.Mtc_CallDtmf(never, 1, false));

        assertNull(MtcCall.Mtc_CallFromName("no such call"));
        int call = MtcCall.Mtc_CallJ("sip:carol@example.org", 33L, "{}");
        // The name from Mtc_CallGetName resolves back through Mtc_CallFromName to the 33 passed as
        // cookie, which getCPtr reads out.
        SWIGTYPE_p_void cookie = MtcCall.Mtc_CallFromName(MtcCall.Mtc_CallGetName(call));
        assertEquals(33L, SWIGTYPE_p_void.getCPtr(cookie));
    }
}
