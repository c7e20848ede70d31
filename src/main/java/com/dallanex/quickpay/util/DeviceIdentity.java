package com.dallanex.quickpay.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

/** What the init request tells the gateway about this device. */
public class DeviceIdentity {
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + "|" + Build.MODEL + "|" + getDeviceId(context);
    }

    public static String getTerminalInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return "android|" + Build.VERSION.RELEASE + "|" + dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String newOsId() {
        return "android" + Build.VERSION.SDK_INT;
    }

    public static String newDeviceId() {
        return Build.MANUFACTURER + "_" + Build.MODEL;
    }
}
