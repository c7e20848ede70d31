// Stand-in for Umeng's feedback agent (obfuscated FeedbackAgent, com.umeng.fb.a_2).
// No feedback server here: the user's contact info and the conversation are kept on the device.
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.f.o;

import org.json.JSONObject;

import java.util.Iterator;

public class a_2 {
    private final SharedPreferences prefs;

    public a_2(Context context) {
        this.prefs = context.getSharedPreferences("umeng_fb", Context.MODE_PRIVATE);
    }

    /** getUserInfo: null until one was set */
    public o c() {
        String json = prefs.getString("user_info", null);
        if (json == null)
            return null;
        o info = new o();
        try {
            JSONObject contact = new JSONObject(json);
            for (Iterator<String> keys = contact.keys(); keys.hasNext();) {
                String key = keys.next();
                info.c().put(key, contact.getString(key));
            }
        } catch (Exception e) {
            return null;
        }
        return info;
    }

    /** setUserInfo */
    public void a(o info) {
        prefs.edit().putString("user_info", new JSONObject(info.c()).toString()).commit();
    }

    /** updateUserInfo: the info is already kept on the device, so this always succeeds */
    public boolean updateUserInfo() {
        // Uploads nothing, unlike Umeng's agent, which sends the info to its server; true only
        // once info was stored.
        return c() != null;
    }

    /** sync: syncs the default conversation */
    public void d() {
        b().a(null);
    }

    /** getDefaultConversation */
    public com.umeng.fb.f.a_2 b() {
        return new com.umeng.fb.f.a_2(prefs);
    }
}
