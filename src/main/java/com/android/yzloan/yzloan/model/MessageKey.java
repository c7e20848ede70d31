/*
 * Parses the base fields, then "attr.messages" into a raw list of MessageItem in array order. An
 * empty array gives an empty list, which is different from a missing one (null). A non-object
 * entry reaches MessageItem.fromJson as null. A failure is printed and the partly filled object is
 * returned.
 */
package com.android.yzloan.yzloan.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Unread messages; messages stays null when "messages" is missing.
 */
public class MessageKey extends BaseResponse {
    public ArrayList messages;

    public static MessageKey parse(String s) {
        MessageKey o = new MessageKey();
        try {
            JSONObject json = new JSONObject(s);
            o.copyFrom(BaseResponse.parse(json));
            JSONObject attr = json.optJSONObject("attr");
            if (attr != null) {
                JSONArray array = attr.optJSONArray("messages");
                if (array != null) {
                    ArrayList list = new ArrayList();
                    for (int i = 0, len = array.length(); i < len; i++) {
                        list.add(MessageItem.fromJson(array.optJSONObject(i)));
                    }
                    o.messages = list;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }
}
