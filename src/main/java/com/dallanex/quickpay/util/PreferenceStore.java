/*
 * Reads and writes strings in one private SharedPreferences file with a fixed name, reopening it
 * through the stored Context on each call.
 */
package com.dallanex.quickpay.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置文件操作类 功能：读取和保存 SharedPreferences，mode=MODE_PRIVATE
 * 当该文件被指定为MODE_PRIVATE时，该文件只能被应用内其它组件访问，即其它应用组件不可访问。从而该文件中的内容不会被暴露给其他应用。
 */
public class PreferenceStore {
    private Context context;

    public PreferenceStore(Context context) {
        this.context = context;
    }

    public String getPreference(String key) {
        SharedPreferences preferences = this.context.getSharedPreferences(
                "DallanexSDKConfig", Context.MODE_PRIVATE);
        // A missing key and a stored empty string both come back as "".
        if (preferences.contains(key)) {
            return preferences.getString(key, "");
        }
        return "";
    }

    public void setPreference(String key, String value) {
        SharedPreferences preferences = this.context.getSharedPreferences(
                "DallanexSDKConfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously before returning; its boolean result is not checked.
        editor.commit();
    }
}
