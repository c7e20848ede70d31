/*
 * Parses a response whose attr holds a claims array and a surplusLuckNum string. The base part is
 * taken from BaseResponse.parse first. Each claims element goes through ReduceRule.fromJson in
 * array order, so claims keeps the server's order.
 */
package com.android.yzloan.yzloan.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClaimListResponse extends BaseResponse {
    /*
    reduceRuleId	string	减免规则id
    customerId	    number	客户id
    reduceAmount	number	减免金额
    usedAmount	    number	已用金额
    surplusAmount	number	剩余金额
    recommendedId	string	推荐码
    reduceMemo	    string	减免备注
    channel	        string	渠道
    flowId	        string	app端发送的统计渠道标识
    memo	        string	备注
    */
    public ArrayList claims;
    public String surplusLuckNum;

    public static ClaimListResponse parse(String s) {
        ClaimListResponse o = new ClaimListResponse();
        try {
            JSONObject json = new JSONObject(s);
            BaseResponse base = BaseResponse.parse(json);
            o.copyFrom(base);
            JSONObject attr = json.optJSONObject("attr");
            if (attr != null) {
                JSONArray array = attr.optJSONArray("claims");
                // A missing or non-array claims value leaves claims null, not empty.
                if (array != null) {
                    ArrayList alist = new ArrayList();
                    int len = array.length();
                    for (int i = 0; i < len; i++) {
                        // A non-object element comes back as null. ReduceRule.fromJson catches the
                        // resulting exception and adds an entry with null strings and zero
                        // numbers.
                        JSONObject jo = array.optJSONObject(i);
                        ReduceRule it = ReduceRule.fromJson(jo);
                        alist.add(it);
                    }
                    o.claims = alist;
                }
            }
            o.surplusLuckNum = attr.optString("surplusLuckNum");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // The claims list is printed before the base text, and it is skipped when null.
        if (claims != null)
            sb.append(claims.toString()).append("\n");
        sb.append(super.toString()).append("\n");

        return sb.toString();
    }
}
