/*
 * Holds one account snapshot read from a JSON object: claim, available balance, unread message
 * count and flow id.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class AccountSummary {
    public String claim;
    public String availableBalance;
    public int unreadMessageCount;
    public String flowId;

    public AccountSummary() {

    }

    /**
     * Missing keys give "" for the strings and 0 for the count. A null obj makes the first
     * optString throw, and the catch then returns an instance with null strings and a zero count.
     */
    public static AccountSummary fromJson(JSONObject obj) {

        AccountSummary as = new AccountSummary();
        try {
            as.claim = obj.optString("claim");
            // The balance is read from the JSON key "avlbal", not from a key named after the
            // field.
            as.availableBalance = obj.optString("avlbal");
            as.unreadMessageCount = obj.optInt("unReadMsgCount");
            as.flowId = obj.optString("flowId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return as;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();

        buffer.append(super.toString()).append("\n");
        return buffer.toString();
    }
}
