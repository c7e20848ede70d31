// Stand-in for Umeng's update agent (obfuscated UmengUpdateAgent, com.umeng.update.c).
// There is no update server here: a check finds nothing newer than the running version.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class c {
    private static boolean updateOnlyWifi = true;

    /** setUpdateOnlyWifi */
    public static void a(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    /** update: checks for a newer version */
    public static void a(Context context) {
        // Never asks a server; Umeng's agent may show an update dialog.
        Log.d("UmengUpdateAgent", "no newer version (onlyWifi=" + updateOnlyWifi + ")");
    }
}
