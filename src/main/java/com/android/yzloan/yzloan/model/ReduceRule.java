/*
 * Holds one reduction rule read from a JSON object. DrawRecordResponse is not involved;
 * ClaimListResponse.parse calls fromJson for each claims element. Amounts and customerId are ints
 * and the rest are strings. fromJson never throws, and toString lists every field.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

/**
 * 属性名	类型	描述
 * reduceRuleId	string	减免规则id
 * customerId	number	客户id
 * reduceAmount	number	减免金额
 * usedAmount	number	已用金额
 * surplusAmount	number	剩余金额
 * recommendedId	string	推荐码
 * reduceMemo	string	减免备注
 * channel	string	渠道
 * flowId	string	app端发送的统计渠道标识
 * memo	string	备注
 */
public class ReduceRule {
    public String reduceRuleId;
    /**
     * customerId and the three amounts are read with optInt. Absent or non-numeric values become
     * 0, and fractional numbers are truncated, so 12.5 becomes 12.
     */
    public int customerId;
    public int reduceAmount;
    public int usedAmount;
    public int surplusAmount;
    public String recommendedId;
    public String reduceMemo;
    public String channel;
    public String flowId;
    public String memo;
    /**
     * reduceStatus is read and printed like the other string fields, although it is absent from
     * the table above.
     */
    public String reduceStatus;

    public static ReduceRule fromJson(JSONObject json) {
        ReduceRule o = new ReduceRule();
        // The catch covers a null json. The first optString then throws NullPointerException, and
        // the rule is returned with null strings and zero numbers.
        try {
            o.reduceRuleId = json.optString("reduceRuleId");
            o.customerId = json.optInt("customerId");
            o.reduceAmount = json.optInt("reduceAmount");
            o.usedAmount = json.optInt("usedAmount");
            o.surplusAmount = json.optInt("surplusAmount");
            o.reduceStatus = json.optString("reduceStatus");
            o.recommendedId = json.optString("recommendedId");
            o.reduceMemo = json.optString("reduceMemo");
            o.channel = json.optString("channel");
            o.flowId = json.optString("flowId");
            o.memo = json.optString("memo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public String toString() {
        // Prints every field as name:value, one per line, in the order they are read, for example
        // reduceAmount:50.
        StringBuffer sb = new StringBuffer();
        sb.append("reduceRuleId").append(":").append(reduceRuleId).append("\n");
        sb.append("customerId").append(":").append(customerId).append("\n");
        sb.append("reduceAmount").append(":").append(reduceAmount).append("\n");
        sb.append("usedAmount").append(":").append(usedAmount).append("\n");
        sb.append("surplusAmount").append(":").append(surplusAmount).append("\n");
        sb.append("reduceStatus").append(":").append(reduceStatus).append("\n");
        sb.append("recommendedId").append(":").append(recommendedId).append("\n");
        sb.append("reduceMemo").append(":").append(reduceMemo).append("\n");
        sb.append("channel").append(":").append(channel).append("\n");
        sb.append("flowId").append(":").append(flowId).append("\n");
        sb.append("memo").append(":").append(memo).append("\n");
        return sb.toString();
    }
}
