// Stand-in for Umeng push's obfuscated registrar helper (com.umeng.message.u): the device token.
package com.umeng.message;

import android.content.Context;

public class u {
    /** getRegistrationId */
    public static String e(Context context) {
        return UmengRegistrar.getRegistrationId(context);
    }
}
