/*
 * Each test compares the exact ordered call log from NativeStandIn.requests(), which the
 * assertions expect to start empty for each test. Each entry is the method name followed by its
 * arguments joined by commas, with enum constants logged as their int values. Every call is
 * expected to return 0.
 */
package com.cyvabex.cloud.lemon;

import static org.junit.Assert.assertEquals;

import com.cyvabex.cloud.NativeStandIn;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Contact-centre, buddy and AI-record requests reach the engine with their arguments, in order,
 * and its answer comes back unchanged.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineRequestsTest {

    @Test
    public void contactCentreRequestsReachTheEngineInOrder() {
        // The senior staff role is expected to be logged as 1.
        assertEquals(0, MtcCc.Mtc_CcCheckIn(7L, "staff1", "group1", MtcCcConstants.EN_MTC_CC_STAFF_ROLE_SENIOR));
        assertEquals(0, MtcCc.Mtc_CcGetWaitCount("group1"));
        assertEquals(0, MtcCc.Mtc_CcTransferCall(7L, "staff2", 1, "data"));
        assertEquals(Arrays.asList("Mtc_CcCheckIn(7,staff1,group1,1)", "Mtc_CcGetWaitCount(group1)",
                "Mtc_CcTransferCall(7,staff2,1,data)"), NativeStandIn.requests());
    }

    @Test
    public void buddyRequestsReachTheEngineInOrder() {
        // The friend relation constant is expected to be logged as 12.
        assertEquals(0, MtcBuddyJNI.Mtc_BuddyAddRelation(3L, MtcBuddyConstants.EN_MTC_BUDDY_RELATION_FRIEND,
                "sip:dan@example.org", "Dan", "tag"));
        assertEquals(0, MtcBuddyJNI.Mtc_BuddyAcceptRelation(3L, 99L, "sip:eve@example.org", "ok"));
        assertEquals(Arrays.asList("Mtc_BuddyAddRelation(3,12,sip:dan@example.org,Dan,tag)",
                "Mtc_BuddyAcceptRelation(3,99,sip:eve@example.org,ok)"), NativeStandIn.requests());
    }

    @Test
    public void aiRecordRequestsReachTheEngineInOrder() {
        // The speech-recognition constant is expected to be logged as 2, next to the 16000 rate.
        assertEquals(0, MtcAiRecordJNI.Mtc_AiRecordGetSpeechRecognitionParams(5L,
                MtcAiRecordConstants.EN_MTC_AIRECORD_SPEECH_RECONITION_TENCENT, 16000, "cookie"));
        assertEquals(0, MtcAiRecordJNI.Mtc_AiRecordStartConversation(5L, "topic", "cookie"));
        assertEquals(Arrays.asList("Mtc_AiRecordGetSpeechRecognitionParams(5,2,16000,cookie)",
                "Mtc_AiRecordStartConversation(5,topic,cookie)"), NativeStandIn.requests());
    }
}
