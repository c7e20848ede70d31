/*
 * Parses the user home reply after BaseResponse supplies success and message. It reads the unread
 * message count, draw count, version, bound card count and the nested customerAccVo object under
 * attr.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

/**
 * 用户账户信息 请求返回
 */
public class UserHomeResult extends BaseResponse {
    /**
     * optInt gives 0 when the key is missing.
     */
    public int unReadMsgCount;//未读消息

    public String surplusLuckNum;// 剩余抽奖次数

    public String paidVersion;

    public String bindBankNum;// 绑定银行卡数量

    public CustomerAccount customerAcc;

    public static UserHomeResult parse(String jsonStr) {
        UserHomeResult result = new UserHomeResult();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            result.copyFrom(BaseResponse.parse(jsonObject));

            JSONObject attr = jsonObject.optJSONObject("attr");
            if (attr != null) {
                result.unReadMsgCount = attr.optInt("unReadMsgCount");
                result.surplusLuckNum = attr.optString("surplusLuckNum");
                // The server key starts with a capital P, unlike the field name.
                result.paidVersion = attr.optString("PaidVersion");
                result.bindBankNum = attr.optString("bindBankNum");
                // CustomerAccount.parse catches a null argument, so customerAcc is non-null
                // whenever attr exists, even without customerAccVo.
                result.customerAcc = CustomerAccount
                        .parse(attr.optJSONObject("customerAccVo"));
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
