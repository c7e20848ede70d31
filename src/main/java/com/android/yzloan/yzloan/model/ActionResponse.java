/*
 * Parses a response string into an ActionResponse that holds only the base fields, taken from
 * BaseResponse.parse and handed to copyFrom. No fields of its own are read from attr. Any parse
 * error is printed and swallowed.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class ActionResponse extends BaseResponse {
//  attr 为空

    public static ActionResponse parse(String s) {
        ActionResponse o = new ActionResponse();

        try {
            JSONObject json = new JSONObject(s);
            BaseResponse base = BaseResponse.parse(json);
            o.copyFrom(base);
            json.optJSONObject("attr");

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
