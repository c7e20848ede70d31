/*
 * Holds one message's content and send time, both read as strings from JSON.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class MessageItem {
    public String content;
    public String sendTime;

    /**
     * A null obj is caught, giving an instance with both fields null.
     */
    public static MessageItem fromJson(JSONObject obj) {
        MessageItem item = new MessageItem();
        try {
            item.content = obj.optString("content");
            item.sendTime = obj.optString("sendTime");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }
}
