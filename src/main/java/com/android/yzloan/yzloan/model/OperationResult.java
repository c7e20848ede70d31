/*
 * Turns a reply holding only a success flag and message into an OperationResult, using
 * BaseResponse.parse and copyFrom.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

/**
 * 只有成功/失败
 */
public class OperationResult extends BaseResponse {
    /**
     * Invalid JSON is caught and printed, which returns an object with success false and message
     * null.
     */
    public static OperationResult parse(String jsonStr) {
        OperationResult result = new OperationResult();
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
