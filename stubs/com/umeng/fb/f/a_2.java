// Stand-in for Umeng feedback's Conversation (obfuscated com.umeng.fb.f.a_2), kept on the device.
// There is no developer side here, so a sync only marks the user's new replies as sent.
package com.umeng.fb.f;

import android.content.SharedPreferences;

import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private final SharedPreferences prefs;

    public a_2(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    private JSONArray load() {
        try {
            return new JSONArray(prefs.getString("replies", "[]"));
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    public void addUserReply(String content) {
        JSONArray all = load();
        try {
            all.put(new JSONObject().put("content", content).put("type", Reply.TYPE_USER_REPLY).put("sent", false));
        } catch (Exception e) {
            return;
        }
        prefs.edit().putString("replies", all.toString()).commit();
    }

    public List<Reply> getReplyList() {
        JSONArray all = load();
        List<Reply> list = new ArrayList<Reply>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject r = all.optJSONObject(i);
            list.add(new Reply(r.optString("content"), r.optString("type")));
        }
        return list;
    }

    /** sync: sends the unsent user replies; listener may be null */
    public void a(SyncListener listener) {
        JSONArray all = load();
        List<Reply> sent = new ArrayList<Reply>();
        try {
            for (int i = 0; i < all.length(); i++) {
                JSONObject r = all.getJSONObject(i);
                if (!r.optBoolean("sent", true)) {
                    r.put("sent", true);
                    sent.add(new Reply(r.optString("content"), r.optString("type")));
                }
            }
        } catch (Exception e) {
            return;
        }
        prefs.edit().putString("replies", all.toString()).commit();
        if (listener != null) {
            listener.onSendUserReply(sent);
            // Always empty here, while Umeng's sync hands on replies fetched from the developer
            // side.
            listener.onReceiveDevReply(new ArrayList<Reply>());
        }
    }
}
