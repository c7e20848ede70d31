// Stand-in for the Umeng analytics agent (obfuscated MobclickAgent, com.umeng.a.f).
// No analytics server here: it accepts what is sent and logs it.
package com.umeng.a;

import android.content.Context;
import android.util.Log;

/**
 * a(boolean) ignores its flag; Umeng's openActivityDurationTrack(false) stops automatic activity
 * tracking.
 */
public class f {
    private static final String TAG = "MobclickAgent";

    /** onPageStart */
    public static void a(String page) {
        Log.d(TAG, "page start " + page);
    }

    /** onPageEnd */
    public static void b(String page) {
        Log.d(TAG, "page end " + page);
    }

    /** onResume: session start */
    public static void b(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    /** onPause: session end */
    public static void a(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    /** openActivityDurationTrack: false when the app reports its pages itself */
    public static void a(boolean track) {
    }
}
