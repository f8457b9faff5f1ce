/*
 * Checks that JusCallConfig's static setters keep values for their getters and apply their rules.
 * Bitrate modes are passed to the engine and read back, with the resolution checked through
 * ShadowMtcMdmJNI.resolution(). Capability flags have per-key defaults and ignore an empty key.
 * The small-view size and position are clamped into range. The icon name and custom view ignore
 * empty or null input.
 */
package com.cyvabex.cloud.juscall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.cyvabex.cloud.lemon.ShadowMtcMdmJNI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JusCallConfigTest {

    @Test
    public void callOptionsAreKeptAsAnAppSetsThem() {
        // The low mode round-trips unchanged.
        JusCallConfig.setBitrateMode(JusCallConfig.BITRATE_MODE_LOW);
        assertEquals(JusCallConfig.BITRATE_MODE_LOW, JusCallConfig.getBitrateMode());

        JusCallConfig.setCapacityEnabled(JusCallConfig.MAGNIFIER_ENABLED_KEY, true);
        assertTrue(JusCallConfig.getCapacityEnabled(JusCallConfig.MAGNIFIER_ENABLED_KEY));
        // 0.1 lies inside the clamp range of 0.04 to 0.25 seen in the last test, so it is kept.
        JusCallConfig.setSmallViewSize(0.1f);
        assertEquals(0.1f, JusCallConfig.getSmallViewSize(), 0f);
        JusCallConfig.setSmallViewLocate(0.3f, 0.6f);
        // The position is returned as strings, not floats.
        assertArrayEquals(new String[] {"0.3", "0.6"}, JusCallConfig.getSmallViewLocate());
        JusCallConfig.setNotificationBarIconName(false, "ic_call");
        assertEquals("ic_call", JusCallConfig.getNotificationBarIconName());
        // Passing false as the first argument to setNotificationBarIconName leaves isDrawableDir
        // false.
        assertFalse(JusCallConfig.isDrawableDir());
        JusCallConfig.setBackIntentAction("app.back");
        assertEquals("app.back", JusCallConfig.getBackIntentAction());
        JusCallConfig.setAutoAnswer(true, true);
        assertTrue(JusCallConfig.getIsAutoAnswerEnable() && JusCallConfig.getIsAutoAnswerWithVideo());
        JusCallConfig.setSystemBackButtonAction(JusCallConfig.SYSTEM_BACK_BUTTON_ACTION_ENDCALL);
        assertEquals(JusCallConfig.SYSTEM_BACK_BUTTON_ACTION_ENDCALL, JusCallConfig.getSystemBackButtonAction());
        JusCallConfig.setLanguage(JusCallConfig.LANGUAGE_ENGLISH);
        assertEquals(JusCallConfig.LANGUAGE_ENGLISH, JusCallConfig.getLanguage());
        FrameLayout view = new FrameLayout(RuntimeEnvironment.getApplication());
        JusCallConfig.setCustomView(view);
        // A null view is ignored, and the earlier view is kept.
        JusCallConfig.setCustomView(null);
        assertSame(view, JusCallConfig.getCustomView());
    }

    @Test
    public void bitrateModeReadsBackThroughTheEngine() {
        JusCallConfig.setBitrateMode(JusCallConfig.BITRATE_MODE_NANO);
        // NANO reads back as MIN with a 96 by 96 resolution.
        assertEquals(JusCallConfig.BITRATE_MODE_MIN, JusCallConfig.getBitrateMode());
        assertArrayEquals(new int[] {96, 96}, ShadowMtcMdmJNI.resolution());

        JusCallConfig.setBitrateMode(JusCallConfig.BITRATE_MODE_720P);
        assertEquals(JusCallConfig.BITRATE_MODE_720P, JusCallConfig.getBitrateMode());
        assertArrayEquals(new int[] {1280, 720}, ShadowMtcMdmJNI.resolution());

        // An unknown mode changes nothing.
        JusCallConfig.setBitrateMode(42);
        assertEquals(JusCallConfig.BITRATE_MODE_720P, JusCallConfig.getBitrateMode());
        assertArrayEquals(new int[] {1280, 720}, ShadowMtcMdmJNI.resolution());

        JusCallConfig.setBitrateMode(JusCallConfig.BITRATE_MODE_NORMAL);
        assertEquals(JusCallConfig.BITRATE_MODE_NORMAL, JusCallConfig.getBitrateMode());
        // NORMAL leaves the resolution at 0 by 0.
        assertArrayEquals(new int[] {0, 0}, ShadowMtcMdmJNI.resolution());
    }

    @Test
    public void capabilitiesAndSmallViewFollowTheirRules() {
        // Never set: the float-window check defaults to on, the log upload to off.
        assertTrue(JusCallConfig.getCapacityEnabled(JusCallConfig.CHECK_FLOWT_WINDOW_PERMISSION));
        assertFalse(JusCallConfig.getCapacityEnabled(JusCallConfig.UPLOAD_LOG_KEY));
        JusCallConfig.setCapacityEnabled(JusCallConfig.ORIENTATION_ENABLED_KEY, true);
        assertTrue(JusCallConfig.getCapacityEnabled(JusCallConfig.ORIENTATION_ENABLED_KEY));
        JusCallConfig.setCapacityEnabled(JusCallConfig.ORIENTATION_ENABLED_KEY, false);
        assertFalse(JusCallConfig.getCapacityEnabled(JusCallConfig.ORIENTATION_ENABLED_KEY));
        // An empty key is not stored, and an empty or null key reads as false.
        JusCallConfig.setCapacityEnabled("", true);
        assertFalse(JusCallConfig.getCapacityEnabled(""));
        assertFalse(JusCallConfig.getCapacityEnabled(null));

        JusCallConfig.setSmallViewSize(0.5f);
        // The size is clamped: 0.5 becomes 0.25 and 0.01 becomes 0.04.
        assertEquals(0.25f, JusCallConfig.getSmallViewSize(), 0f);
        JusCallConfig.setSmallViewSize(0.01f);
        assertEquals(0.04f, JusCallConfig.getSmallViewSize(), 0f);
        JusCallConfig.setSmallViewLocate(1.3f, -0.2f);
        // Each coordinate is clamped to the range 0 to 1, so 1.3 becomes 1.0 and -0.2 becomes 0.0.
        assertArrayEquals(new String[] {"1.0", "0.0"}, JusCallConfig.getSmallViewLocate());

        JusCallConfig.setNotificationBarIconName(true, "ic_x");
        JusCallConfig.setNotificationBarIconName(true, "");
        // An empty name is ignored, and "ic_x" stays.
        assertEquals("ic_x", JusCallConfig.getNotificationBarIconName());
    }
}
