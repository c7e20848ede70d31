/*
 * Holds one recomProList entry: the referred mobile, the profit and the order number, all strings.
 * fromJson fills it and catches any exception, so a null json yields an entry with null fields.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

/**
 * recomProList	推荐订单记录列表
 * recoMobile	 string	被推荐人手机号
 * recomProfit	 string	推荐收益
 * orderNum	   string	推荐订单
 */
public class RecomProEntry {
    public String recoMobile;
    public String recomProfit;
    public String orderNum;

    public static RecomProEntry fromJson(JSONObject json) {
        RecomProEntry o = new RecomProEntry();

        try {
            o.recoMobile = json.optString("recoMobile");
            o.recomProfit = json.optString("recomProfit");
            o.orderNum = json.optString("orderNum");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public String toString() {
        // The superclass is Object, so this prints the class name and hash code only.
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString())
                .append("\n");

        return sb.toString();
    }
}
