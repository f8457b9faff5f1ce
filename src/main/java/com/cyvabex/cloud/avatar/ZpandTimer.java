/*
 * Drives a one-shot alarm for native code. init stores the context, registers a receiver for a
 * per-postfix broadcast action and calls the native doInit, and each delivered alarm calls the
 * native active. start and stop schedule or cancel that alarm, and destroy undoes init. The stored
 * context is also the one ZpandDevice reads.
 */
package com.cyvabex.cloud.avatar;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;

public class ZpandTimer {
    private static final String ACTION = "com.cyvabex.cloud.avatar.ACTION_TIMER";

    public static void init(Context context, String postfix)
    {
        sContext = context;
        // With postfix "a" the action becomes "com.cyvabex.cloud.avatar.ACTION_TIMER.a", so
        // receivers set up with different postfixes do not match each other's alarms.
        sAction = ACTION + "." + postfix;

        sTimerReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                active();
            }
        };

        // The export flag exists from Android 13; from 14 a receiver of app broadcasts must state it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(sTimerReceiver, new IntentFilter(sAction), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(sTimerReceiver, new IntentFilter(sAction));
        }

        sAlarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        doInit();
    }

    public static void destroy()
    {
        // Native teardown runs first, while the alarm manager and receiver still exist. sContext
        // is cleared last, so destroy must follow init.
        doDestroy();

        sAlarmManager = null;

        sContext.unregisterReceiver(sTimerReceiver);
        sTimerReceiver = null;

        sContext = null;
    }

    public static void setWakeup(boolean wakeup)
    {
        // Takes effect on the next start. A wakeup alarm fires even while the device sleeps; the
        // other kind waits until the device is awake.
        sType = wakeup ? AlarmManager.ELAPSED_REALTIME_WAKEUP : AlarmManager.ELAPSED_REALTIME;
    }

    private static void start(long delay)
    {
        // Elapsed-realtime alarms ignore wall-clock changes: at elapsed time 100000 ms, a delay of
        // 5000 fires at 105000.
        sAlarmManager.set(sType, SystemClock.elapsedRealtime() + delay, timerOperation(sContext));
    }

    private static void stop()
    {
        sAlarmManager.cancel(timerOperation(sContext));
    }

    private static native void doInit();
    private static native void doDestroy();
    private static native void active();

    private static int sType = AlarmManager.ELAPSED_REALTIME_WAKEUP;

    private static String sAction;
    private static AlarmManager sAlarmManager;

    private static PendingIntent timerOperation(Context context)
    {
        // Same action, request code 0 and flags always resolve to one PendingIntent, so cancel in
        // stop matches what start set. From Android 12 the mutability must be stated.
        return PendingIntent.getBroadcast(context, 0, new Intent(sAction),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static BroadcastReceiver sTimerReceiver = null;

    static Context sContext;
}
