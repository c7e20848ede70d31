/*
 * Parses a response string into a StatusFlagResponse. The base fields are copied first, and then
 * an int status is read leniently from attr.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class StatusFlagResponse extends BaseResponse {

    public int status;

    public static StatusFlagResponse parse(String s) {
        StatusFlagResponse o = new StatusFlagResponse();

        try {
            JSONObject json = new JSONObject(s);
            BaseResponse base = BaseResponse.parse(json);
            o.copyFrom(base);
            JSONObject attr = json.optJSONObject("attr");
            if (attr != null) {
                // optInt returns 0 for a missing or non-numeric status, so 0 cannot be told apart
                // from absent.
                o.status = attr.optInt("status");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString())
                .append("\n");

        return sb.toString();
    }
}
