/*
 * Parses an order reply: orderId, status, tradeNo and encryptStr are read from attr, after success
 * and message are copied through BaseResponse.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

/**
 * 下单请求 信息
 */
public class OrderResult extends BaseResponse {

    public String orderId;

    public String status;

    public String tradeNo;

    /**
     * Kept exactly as the text received. Nothing in this class decodes it.
     */
    public String encryptStr;

    public static OrderResult parse(String jsonStr) {
        OrderResult result = new OrderResult();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            result.copyFrom(BaseResponse.parse(jsonObject));

            JSONObject attr = jsonObject.optJSONObject("attr");
            // All four fields stay null when attr is absent. With attr present, each missing key
            // becomes an empty string.
            if (attr != null) {
                result.orderId = attr.optString("orderId");
                result.status = attr.optString("status");
                result.tradeNo = attr.optString("tradeNo");
                result.encryptStr = attr.optString("encryptStr");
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
