/*
 * Holds one recomList entry with a mobile and a count, both read as strings.
 * DrawRecordResponse.parse builds these for each array element.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

/**
 * recomList	推荐列表
 * 属性名	类型	描述
 * mobile	String	手机号
 * num	String	推荐人数
 */
public class RecomMember {
    public String mobile;
    public String num;

    public static RecomMember fromJson(JSONObject json) {
        RecomMember o = new RecomMember();

        try {
            o.mobile = json.optString("mobile");
            o.num = json.optString("num");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public String toString() {
        // The superclass is Object, so this prints the class name and hash code, not mobile or
        // num.
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString())
                .append("\n");

        return sb.toString();
    }
}
