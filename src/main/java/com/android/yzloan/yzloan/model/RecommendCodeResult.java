/*
 * Reads a recommend code from the attr of a reply, after BaseResponse supplies success and
 * message.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

/**
 * 推荐码
 */
public class RecommendCodeResult extends BaseResponse {

    /**
     * Kept as text. It is null when attr is missing and an empty string when attr has no recomCode
     * key.
     */
    public String recomCode;

    public static RecommendCodeResult parse(String jsonStr) {
        RecommendCodeResult result = new RecommendCodeResult();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            result.copyFrom(BaseResponse.parse(jsonObject));

            JSONObject attr = jsonObject.optJSONObject("attr");
            if (attr != null) {
                result.recomCode = attr.optString("recomCode");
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
