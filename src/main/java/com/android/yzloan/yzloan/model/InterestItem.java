/*
 * Holds one interest entry (code, daily and monthly interest, all kept as strings).
 * UserClassResponse builds one for each element of its "interestlist" array.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class InterestItem {
    public String code;
    public String interestDay;
    public String interestMonth;

    /**
     * Missing keys give "". A null entry is caught and yields an instance with null fields.
     */
    public static InterestItem fromJson(JSONObject obj) {
        InterestItem ii = new InterestItem();
        try {
            ii.code = obj.optString("code");
            ii.interestDay = obj.optString("interestDay");
            ii.interestMonth = obj.optString("interestMonth");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ii;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();

        buffer.append(super.toString()).append("\n");
        return buffer.toString();
    }
}
