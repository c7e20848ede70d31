/*
 * Parses the investInfoVo object under attr into an InvestInfo, after copying success and message
 * through BaseResponse.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

/**
 * 投资信息
 */
public class InvestResult extends BaseResponse {

    public InvestInfo investInfo;

    public static InvestResult parse(String jsonStr) {
        InvestResult result = new InvestResult();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            result.copyFrom(BaseResponse.parse(jsonObject));

            JSONObject attr = jsonObject.optJSONObject("attr");
            if (attr != null) {
                // When investInfoVo is missing, InvestInfo.parse throws on null, and the catch
                // below leaves investInfo null.
                result.investInfo = InvestInfo.parse(attr.optJSONObject("investInfoVo"));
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
