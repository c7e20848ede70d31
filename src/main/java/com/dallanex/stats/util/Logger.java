/*
 * Small static helpers for the stats code: debug logging, a timestamp text, the upload mode read
 * from the manifest, and a check for an active network.
 */
package com.dallanex.stats.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Logger {
    public static void log(String tag, String msg) {
        // An empty tag falls back to "UmpAgent". A null message is logged as the text "null"
        // through String.valueOf.
        Log.d(tag.length() == 0 ? "UmpAgent" : tag, String.valueOf(msg));
    }

    public static String currentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** 1: post each event at once; else keep events and send them in batches. Meta-data UMP_UPLOAD_MODE, 1 by default. */
    public static int getUploadMode(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Missing meta-data or a missing key gives 1, and so does a missing package below.
            return info.metaData == null ? 1 : info.metaData.getInt("UMP_UPLOAD_MODE", 1);
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // No active network (null info) counts as not connected.
        return info != null && info.isConnected();
    }
}
