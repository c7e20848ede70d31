/*
 * Reads the remaining draw count, surplusLuckNum, from the attr of a reply, after BaseResponse
 * supplies success and message.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

/**
 * 剩余抽奖次数
 */
public class LuckNumResult extends BaseResponse {

    /**
     * Kept as text. It is null when attr is missing and an empty string when attr lacks the key.
     */
    public String surplusLuckNum;


    public static LuckNumResult parse(String jsonStr) {
        LuckNumResult result = new LuckNumResult();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            result.copyFrom(BaseResponse.parse(jsonObject));

            JSONObject attr = jsonObject.optJSONObject("attr");
            if (attr != null) {
                result.surplusLuckNum = attr.optString("surplusLuckNum");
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
