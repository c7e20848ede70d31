/*
 * Holds identity card data: holder name, card id, three image URLs and a status. CustomerInfo
 * fills it from its lowercase "cardinfo" object. It reads the same keys as IdCardInfo and adds
 * "status".
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class IdCardDetail{
    public String name;
    public String cardId;
    public String foreUrl;
    public String backUrl;
    public String handUrl;
    public String status;


    /**
     * A missing "cardinfo" object reaches here as null, and the catch turns the resulting
     * exception into an instance with all six fields null. Absent keys inside a present object
     * give "".
     */
    public static IdCardDetail fromJson(JSONObject obj) {
        IdCardDetail info = new IdCardDetail();
        try {

            info.name = obj.optString("name");
            info.cardId = obj.optString("cardId");
            info.foreUrl = obj.optString("foreUrl");
            info.backUrl = obj.optString("backUrl");
            info.handUrl = obj.optString("handUrl");
            // status is kept as the raw string from JSON. No numeric conversion happens, unlike
            // the optInt reads elsewhere.
            info.status = obj.optString("status");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }


    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("name").append(":").append(name).append("\n");
        buffer.append("cardId").append(":").append(cardId).append("\n");
        buffer.append("foreUrl").append(":").append(foreUrl).append("\n");
        buffer.append("backUrl").append(":").append(backUrl).append("\n");
        buffer.append("handUrl").append(":").append(handUrl).append("\n");
        buffer.append("status").append(":").append(status).append("\n");
        return super.toString();
    }
}
