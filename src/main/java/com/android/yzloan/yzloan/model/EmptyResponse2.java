/*
 * Parses a reply whose useful content is just the common BaseResponse fields. The "attr" object is
 * looked up but nothing inside it is read.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class EmptyResponse2 extends BaseResponse {

    public EmptyResponse2() {

    }
    /**
     * The parsing steps run inside one try. Any JSON error is printed and swallowed, and the
     * partly filled instance is returned instead of null.
     */
    public static EmptyResponse2 parse(String resp) {
        EmptyResponse2 result = new EmptyResponse2();
        try {
            JSONObject obj = new JSONObject(resp);
            BaseResponse base = BaseResponse.parse(obj);
            result.copyFrom(base);
            JSONObject attr = obj.optJSONObject("attr");
            if (attr != null){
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
