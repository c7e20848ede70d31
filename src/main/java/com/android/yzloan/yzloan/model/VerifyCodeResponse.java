/*
 * Parses a response string into a VerifyCodeResponse. The base fields come from
 * BaseResponse.parse, and the code string is read from attr.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class VerifyCodeResponse extends BaseResponse {

    public String code;

    public static VerifyCodeResponse parse(String s) {
        VerifyCodeResponse o = new VerifyCodeResponse();

        try {
            JSONObject json = new JSONObject(s);
            BaseResponse base = BaseResponse.parse(json);
            o.copyFrom(base);
            JSONObject attr = json.optJSONObject("attr");
            // Without attr, code stays null. If attr is present but has no code key, code becomes
            // an empty string.
            if (attr != null) {

                o.code = attr.optString("code");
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
