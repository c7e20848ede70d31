/*
 * Parses a lucky-draw result. The base fields are copied, then five strings are read from attr:
 * whether the draw won, the grade, amount, content and remaining draw count.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class LuckyResponse extends BaseResponse {

    // 是否中奖
    public String isLucky;

    // 中奖等级
    public String luckyGrade;

    // 中奖金额
    public String luckyAmount;

    // 中奖内容
    public String luckyContent;

    // 剩余抽奖次数
    public String surplusLuckNum;

    public static LuckyResponse parse(String s) {
        LuckyResponse o = new LuckyResponse();

        try {
            JSONObject json = new JSONObject(s);
            BaseResponse base = BaseResponse.parse(json);
            o.copyFrom(base);
            JSONObject attr = json.optJSONObject("attr");
            // Without attr all five fields stay null. With attr, each missing key becomes an empty
            // string.
            if (attr != null) {
                o.isLucky = attr.optString("isLucky");

                o.luckyGrade = attr.optString("luckyGrade");

                o.luckyAmount = attr.optString("luckyAmount");

                o.luckyContent = attr.optString("luckyContent");

                o.surplusLuckNum = attr.optString("surplusLuckNum");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public String toString() {
        // Only the base text is printed, not the draw result.
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString())
                .append("\n");

        return sb.toString();
    }
}
