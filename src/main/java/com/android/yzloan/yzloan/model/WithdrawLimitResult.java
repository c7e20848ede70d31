/*
 * Reads whether withdrawals are limited, and the limit amount, from attr as text, after
 * BaseResponse supplies success and message.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

/**
 * 提现是否有限制
 */
public class WithdrawLimitResult extends BaseResponse {

    public String withdrawLimit;

    public String limitAmount;


    public static WithdrawLimitResult parse(String jsonStr) {
        WithdrawLimitResult result = new WithdrawLimitResult();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            result.copyFrom(BaseResponse.parse(jsonObject));

            JSONObject attr = jsonObject.optJSONObject("attr");
            if (attr != null) {
                // Both stay null when attr is absent and become empty strings when attr lacks the
                // keys. This class does not interpret the values.
                result.withdrawLimit = attr.optString("withdrawLimit");
                result.limitAmount = attr.optString("limitAmount");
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
