// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK: hands out one Platform per name.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {
    private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();

    /**
     * Does nothing here; ShareSDK's initSDK loads the app's key and platform settings.
     */
    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
        platforms.clear();
    }

    public static Platform getPlatform(Context context, String name) {
        return getPlatform(name);
    }

    public static synchronized Platform getPlatform(String name) {
        Platform p = platforms.get(name);
        if (p == null) {
            p = new Platform(name);
            platforms.put(name, p);
        }
        return p;
    }
}
