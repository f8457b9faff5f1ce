/*
 * Produces two identifiers kept in the app's private preferences: a device id taken from the first
 * available hardware or system identifier, and a random UUID. Both public methods read
 * ZpandTimer.sContext, so ZpandTimer.init must run before them, and ZpandTimer.destroy clears that
 * context again. Once a value is stored, later calls return it without querying the device, so it
 * stays the same until the app's data is cleared.
 */
package com.cyvabex.cloud.avatar;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class ZpandDevice {
    public static String getId()
    {
        Context context = ZpandTimer.sContext;

        // The file is named after this class's full name.
        SharedPreferences preferences=context.getSharedPreferences(TAG, Context.MODE_PRIVATE);

        // A stored non-empty id wins, so the source chosen on the first call stays fixed even if a
        // higher-priority source becomes readable later.
        String id = preferences.getString(ID, null);
        if (!TextUtils.isEmpty(id))
        {
            return id;
        }

        // Sources are tried in order: IMEI, build serial, Wi-Fi MAC, Android ID, then a random
        // UUID. Each helper returns null rather than empty, and the prefixes keep values from
        // different sources distinct.
        id = getIMEI(context);
        if (TextUtils.isEmpty(id))
        {
            id = getSerial();
            if (TextUtils.isEmpty(id))
            {
                id = getMac(context);
                if (TextUtils.isEmpty(id))
                {
                    id = getAndroidId(context);
                    if (TextUtils.isEmpty(id))
                    {
                        id = UUID.randomUUID().toString();
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(id))
        {
            SharedPreferences.Editor editor = preferences.edit();

            editor.putString(ID, id);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a following call already sees the id.
            editor.apply();
        }

        return id;
    }

    public static String getUuid()
    {
        Context context = ZpandTimer.sContext;

        SharedPreferences preferences=context.getSharedPreferences(TAG, Context.MODE_PRIVATE);

        // Stored under a key separate from the device id, so the two values never overwrite each
        // other.
        String id = preferences.getString(UUID_KEY, null);
        if (!TextUtils.isEmpty(id))
        {
            return id;
        }
        id = UUID.randomUUID().toString();

        if (!TextUtils.isEmpty(id))
        {
            SharedPreferences.Editor editor = preferences.edit();

            editor.putString(UUID_KEY, id);
            editor.apply();
        }

        return id;
    }

    private static String getIMEI(Context context)
    {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null)
            {
                return null;
            }
            // Without phone-state permission this call throws SecurityException. The catch turns
            // that into a null result so the chain moves on.
            String deviceId = tm.getDeviceId();
            if (TextUtils.isEmpty(deviceId))
            {
                return null;
            }
            return "IMEI" + deviceId;
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    private static String getSerial()
    {
        String product = Build.PRODUCT;
        if (TextUtils.isEmpty(product) || "unknown".equals(product))
        {
            return null;
        }

        String serial = Build.SERIAL;
        if (TextUtils.isEmpty(serial) || "unknown".equals(serial))
        {
            return null;
        }

        // Both parts must be present and not "unknown". For PRODUCT "abc" and SERIAL "123" the
        // result is "PRODUCTabcSERIAL123".
        return "PRODUCT" + product + "SERIAL" + serial;
    }

    private static String getMac(Context context)
    {
        // From Android 6 the platform no longer reports the real Wi-Fi address, so this source is
        // skipped there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return null;
        }
        try {
            WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            if (wm == null)
            {
                return null;
            }
            WifiInfo wi = wm.getConnectionInfo();
            if (wi == null)
            {
                return null;
            }
            String mac = wi.getMacAddress();
            if (TextUtils.isEmpty(mac))
            {
                return null;
            }
            return "MAC" + mac;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    private static String getAndroidId(Context context)
    {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId))
        {
            return "ANDROIDID" + androidId;
        }
        return null;
    }

    private static final String TAG = ZpandDevice.class.getName();

    private static final String ID = "id";
    private static final String UUID_KEY = "uuid";
}
