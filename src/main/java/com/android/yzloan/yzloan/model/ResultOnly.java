/*
 * Turns a reply holding only a success flag and message into a ResultOnly, using
 * BaseResponse.parse and copyFrom.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

/**
 * 只有成功/失败
 */
public class ResultOnly extends BaseResponse {
    /**
     * Invalid JSON is caught and printed, which leaves success false and message null.
     */
    public static ResultOnly parse(String jsonStr) {
        ResultOnly result = new ResultOnly();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            result.copyFrom(BaseResponse.parse(jsonObject));

            jsonObject.optJSONObject("attr");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString()).append("\n");
        return sb.toString();
    }
}
