/*
 * Reads one card entry (modify, name, cardId, status) from a JSON object. ModifyInfo uses it for
 * each of its six numbered keys.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

/**
 * 卡信息
 */
public class CardInfo {

    public int modify;

    public String name;

    public String cardId;

    public String status;

    /**
     * If json is null, the first optInt call throws, the catch prints it, and an entry with modify
     * 0 and null strings is returned. The result is therefore never null.
     */
    public static CardInfo parse(JSONObject json) {
        final CardInfo entry = new CardInfo();
        try {
            entry.modify = json.optInt("modify");
            entry.name = json.optString("name");
            entry.cardId = json.optString("cardId");
            entry.status = json.optString("status");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entry;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append("modify").append(":").append(modify).append("\n");
        sb.append("name").append(":").append(name).append("\n");
        sb.append("cardId").append(":").append(cardId).append("\n");
        sb.append("status").append(":").append(status).append("\n");
        return sb.toString();
    }

}
