/*
 * Parses a response string into a StatusResponse. The base fields are copied first, and then
 * status is kept as a string read from attr.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class StatusResponse extends BaseResponse {

    public String status;

    public static StatusResponse parse(String s) {
        StatusResponse o = new StatusResponse();

        try {
            JSONObject json = new JSONObject(s);
            BaseResponse base = BaseResponse.parse(json);
            o.copyFrom(base);
            JSONObject attr = json.optJSONObject("attr");
            // Without attr, status stays null. A missing status key gives an empty string, and a
            // number such as 1 becomes "1".
            if (attr != null) {

                o.status = attr.optString("status");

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
