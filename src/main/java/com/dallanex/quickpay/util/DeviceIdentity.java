/*
 * Builds the device strings of the init request from Build fields, the display metrics and a
 * DeviceResponseHandler identifier.
 */
package com.dallanex.quickpay.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import qualalio.android.b89.device.DeviceResponseHandler;

/** What the init request tells the gateway about this device. */
public class DeviceIdentity {
    public static String getDeviceId(Context context) {
        return DeviceResponseHandler.getDeviceIdentifier(context);
    }

    public static String getDeviceInfo(Context context) {
        // Joins the manufacturer, the model and that identifier with pipes.
        return Build.MANUFACTURER + "|" + Build.MODEL + "|" + getDeviceId(context);
    }

    public static String getTerminalInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // A 1080 by 1920 screen on release 9, for example, gives android|9|1080*1920.
        return "android|" + Build.VERSION.RELEASE + "|" + dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String newOsId() {
        return "android" + Build.VERSION.SDK_INT;
    }

    /**
     * Unlike getDeviceId, this needs no context and holds only the manufacturer and the model,
     * joined by an underscore.
     */
    public static String newDeviceId() {
        return Build.MANUFACTURER + "_" + Build.MODEL;
    }
}
