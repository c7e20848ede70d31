/*
 * Holds identity card fields (name, card id and front, back and hand image URLs) read from JSON,
 * with the same keys as IdCardDetail except for "status".
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class IdCardInfo {

    public String name;
    public String cardId;
    public String foreUrl;
    public String backUrl;
    public String handUrl;

    public IdCardInfo() {
    }

    /**
     * Absent keys become "". A null obj is caught, and an instance with null fields is returned.
     */
    public static IdCardInfo fromJson(JSONObject obj) {
        IdCardInfo info = new IdCardInfo();
        try {
            info.name = obj.optString("name");
            info.cardId = obj.optString("cardId");
            info.foreUrl = obj.optString("foreUrl");
            info.backUrl = obj.optString("backUrl");
            info.handUrl = obj.optString("handUrl");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();

        buffer.append(super.toString()).append("\n");
        return buffer.toString();
    }
}
