/*
 * Holds one winList entry with a time, grade and name, all strings. DrawRecordResponse.parse
 * builds these per element. fromJson catches any exception, so a null json gives an entry with
 * null fields.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

/**
 * winList	中奖列表
 * 属性名	类型	描述
 * winData	String	中奖时间
 * winGrade	String	中奖等级
 * winName	String	中奖信息
 */
public class WinEntry {
    public String winData;
    public String winGrade;
    public String winName;

    public static WinEntry fromJson(JSONObject json) {
        WinEntry o = new WinEntry();

        try {
            o.winData = json.optString("winData");
            o.winGrade = json.optString("winGrade");
            o.winName = json.optString("winName");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // The superclass is Object, so this prints the class name and hash code only.
        sb.append(super.toString())
                .append("\n");

        return sb.toString();
    }
}
