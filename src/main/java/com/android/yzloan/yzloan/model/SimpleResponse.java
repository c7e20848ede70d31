/*
 * Parses a reply that needs only the common BaseResponse fields. The "attr" object is fetched, but
 * nothing inside it is used.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class SimpleResponse extends BaseResponse {

    public SimpleResponse() {

    }

    /**
     * Failures while parsing are printed and swallowed, so this always returns a non-null
     * SimpleResponse holding whatever was copied before the error.
     */
    public static SimpleResponse parse(String resp) {
        SimpleResponse result = new SimpleResponse();
        try {
            JSONObject obj = new JSONObject(resp);
            BaseResponse base = BaseResponse.parse(obj);
            result.copyFrom(base);
            JSONObject attr = obj.optJSONObject("attr");
            if (attr != null) {

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();

        buffer.append(super.toString()).append("\n");
        return buffer.toString();
    }

}
