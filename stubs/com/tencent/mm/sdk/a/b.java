// Stand-in for the WeChat SDK's WXAPIFactory (obfuscated com.tencent.mm.sdk.a.b).
package com.tencent.mm.sdk.a;

import android.content.Context;

public class b {
    /** createWXAPI(context, appId, checkSignature) */
    public static a_2 a(Context context, String appId, boolean checkSignature) {
        // checkSignature is ignored, unlike WeChat's factory.
        return new a_2(context, appId);
    }
}
