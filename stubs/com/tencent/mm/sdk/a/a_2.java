// Stand-in for the WeChat SDK's IWXAPI (obfuscated com.tencent.mm.sdk.a.a_2).
package com.tencent.mm.sdk.a;

import android.content.Context;
import android.content.pm.PackageManager;

public class a_2 {
    private final Context context;

    /**
     * appId is dropped, unlike WeChat's IWXAPI, which keeps it.
     */
    a_2(Context context, String appId) {
        this.context = context;
    }

    /** isWXAppInstalled: whether the WeChat client is on the device */
    public boolean a() {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
