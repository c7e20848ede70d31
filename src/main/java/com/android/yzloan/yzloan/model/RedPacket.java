/*
 * Holds one red packet: a numeric type plus amount, period, id and forever flag kept as strings.
 * RedListResponse fills it from each "redList" entry.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class RedPacket {

    public int    type;
    public String redAmount;
    public String redPeriod;
    public String redPackageId;
    public String isForever;

    public RedPacket() {

    }

    /**
     * type falls back to 0 when missing or not numeric. The amount comes from the key "redAmt". A
     * null obj is caught, leaving type at 0 and the strings null.
     */
    public static RedPacket fromJson(JSONObject obj) {

        RedPacket rp = new RedPacket();
        try {
            rp.type = obj.optInt("type");
            rp.redAmount = obj.optString("redAmt");
            rp.redPeriod = obj.optString("redPeriod");
            rp.redPackageId = obj.optString("redPackageId");
            rp.isForever = obj.optString("isForever");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rp;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();

        buffer.append(super.toString()).append("\n");
        return buffer.toString();
    }

}
