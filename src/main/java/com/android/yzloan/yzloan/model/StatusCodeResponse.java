/*
 * Parses a response string into a StatusCodeResponse. The base fields are copied first, and then
 * an int status is read from attr.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class StatusCodeResponse extends BaseResponse {

    public int status;

    public static StatusCodeResponse parse(String s) {
        StatusCodeResponse o = new StatusCodeResponse();

        try {
            JSONObject json = new JSONObject(s);
            BaseResponse base = BaseResponse.parse(json);
            o.copyFrom(base);
            JSONObject attr = json.optJSONObject("attr");
            if (attr != null) {
                // getInt throws JSONException when status is absent or not numeric. The catch then
                // leaves status at 0.
                o.status = attr.getInt("status");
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
