/*
 * Robolectric tests for ZpandDevice's id selection and ZpandTimer's single alarm. setUp
 * initialises the timer with the tag "test" before each test. The device id comes from the first
 * source that yields a value: IMEI, then product plus serial, then ANDROID_ID, then a random
 * 36-character value. The chosen id is kept in shared preferences named after ZpandDevice, which
 * forgetId clears so the next getId picks again. The timer's private start and stop are reached
 * through reflection.
 */
package com.cyvabex.cloud.avatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.cyvabex.cloud.NativeStandIn;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ZpandTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The tag "test" reappears as the suffix of the broadcast action sent at the end of the
        // timer test.
        ZpandTimer.init(app, "test");
    }

    @After
    public void tearDown() {
        // The timer test destroys the timer itself, so tearDown only destroys when sContext is
        // still set.
        if (ZpandTimer.sContext != null) {
            ZpandTimer.destroy();
        }
    }

    private void forgetId() {
        // commit writes synchronously, so the next getId sees the cleared preferences.
        app.getSharedPreferences(ZpandDevice.class.getName(), 0).edit().clear().commit();
    }

    @Test
    public void deviceIdComesFromTheFirstSourceAndIsKept() {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("35123");
        assertEquals("IMEI35123", ZpandDevice.getId());
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
        // The IMEI is gone, but the stored id is returned unchanged.
        assertEquals("IMEI35123", ZpandDevice.getId());
        String uuid = ZpandDevice.getUuid();
        // getUuid is stable across calls and differs from the device id.
        assertEquals(uuid, ZpandDevice.getUuid());
        assertNotEquals(uuid, ZpandDevice.getId());
    }

    /** ZpandDevice reads the Build.SERIAL field. */
    private static void setSerial(String serial) {
        // SERIAL is a static final field, so it is overwritten through reflection.
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", serial);
    }

    @Test
    public void deviceIdFallsThroughEmptySources() {
        ShadowBuild.setProduct("phone");
        setSerial("S42");
        forgetId();
        // With no IMEI, the id joins the labels and values, as in PRODUCT plus phone plus SERIAL
        // plus S42.
        assertEquals("PRODUCTphoneSERIALS42", ZpandDevice.getId());

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        // An empty serial and "unknown" both count as absent, so each falls through to ANDROID_ID.
        for (String serial : new String[] {"", "unknown"}) {
            setSerial(serial);
            forgetId();
            assertEquals("ANDROIDIDa1b2", ZpandDevice.getId());
        }
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        forgetId();
        // With every source empty, a random 36-character id is made and then kept.
        String random = ZpandDevice.getId();
        assertEquals(36, random.length());
        assertEquals(random, ZpandDevice.getId());
        setSerial("unknown");
    }

    /**
     * Invokes the first declared method with that name statically. If the name is overloaded,
     * whichever comes first is used, and an unknown name does nothing.
     */
    private static void call(String name, Object... args) throws Exception {
        for (Method m : ZpandTimer.class.getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                m.invoke(null, args);
                return;
            }
        }
    }

    @Test
    public void timerSetsReplacesFiresAndCancelsOneAlarm() throws Exception {
        // After init, the only logged call is doInit().
        assertEquals(Arrays.asList("doInit()"), NativeStandIn.requests());
        // Android 14 refuses a receiver of app broadcasts that states no export.
        assertEquals(Context.RECEIVER_NOT_EXPORTED, shadowOf(app).getRegisteredReceivers().get(0).flags);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        long now = SystemClock.elapsedRealtime();
        // The second start replaces the first, leaving one alarm at now plus 8000 ms.
        call("start", 5000L);
        call("start", 8000L);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(now + 8000, scheduled.get(0).triggerAtTime);
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, scheduled.get(0).type);
        // Android 12 refuses a PendingIntent that states no mutability.
        assertTrue(shadowOf(scheduled.get(0).operation).isImmutable());

        // Firing the PendingIntent and idling the main looper delivers the broadcast, which logs
        // active().
        scheduled.get(0).operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("doInit()", "active()"), NativeStandIn.requests());

        call("stop");
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // With wakeup off, the alarm uses ELAPSED_REALTIME. The static flag is set back to true so
        // later tests see the default.
        ZpandTimer.setWakeup(false);
        call("start", 100L);
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarms.getScheduledAlarms().get(0).type);
        ZpandTimer.setWakeup(true);

        ZpandTimer.destroy();
        assertEquals("doDestroy()", NativeStandIn.requests().get(2));
        // After destroy this broadcast adds nothing, so the log stays at three entries.
        app.sendBroadcast(new Intent("com.cyvabex.cloud.avatar.ACTION_TIMER.test"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, NativeStandIn.requests().size());
    }
}
