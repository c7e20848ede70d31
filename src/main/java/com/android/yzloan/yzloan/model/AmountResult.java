/*
 * Parses a reply whose attr object holds an amount, on top of the shared success and message
 * fields read through BaseResponse.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

/**
 * 金额
 */
public class AmountResult extends BaseResponse {

    /**
     * Kept as text. It stays null when attr is missing and is an empty string when attr exists but
     * has no amount key.
     */
    public String amount;


    public static AmountResult parse(String jsonStr) {
        AmountResult result = new AmountResult();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            result.copyFrom(BaseResponse.parse(jsonObject));

            JSONObject attr = jsonObject.optJSONObject("attr");
            if (attr != null) {
                result.amount = attr.optString("amount");
            }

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
