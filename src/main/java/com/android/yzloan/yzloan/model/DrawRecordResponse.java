/*
 * Parses a lucky-draw record response. After the base fields are copied, attr supplies two count
 * strings and two arrays. recomList elements become RecomMember objects and winList elements
 * become WinEntry objects. Both lists are always created once attr exists. Without attr every
 * field stays null.
 */
package com.android.yzloan.yzloan.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DrawRecordResponse extends BaseResponse {

    // 剩余抽奖次数
    public String surplusLuckNum;

    // 中奖次数
    public String winTimes;

    // 推荐列表
    public ArrayList recomList;

    // 中奖列表
    public ArrayList winList;

    public static DrawRecordResponse parse(String s) {
        DrawRecordResponse o = new DrawRecordResponse();

        try {
            JSONObject json = new JSONObject(s);
            BaseResponse base = BaseResponse.parse(json);
            o.copyFrom(base);
            JSONObject attr = json.optJSONObject("attr");
            if (attr != null) {

                // optString gives an empty string, not null, when the key is absent.
                o.surplusLuckNum = attr.optString("surplusLuckNum");

                o.winTimes = attr.optString("winTimes");

                // optJSONArray returns null when the key is absent; that case yields an empty
                // recomList.
                JSONArray array = attr.optJSONArray("recomList");
                ArrayList alist = new ArrayList();
                int len = array == null ? 0 : array.length();
                for (int i = 0; i < len; i++) {
                    JSONObject jo = array.optJSONObject(i);
                    // Non-object elements reach fromJson as null. RecomMember.fromJson catches the
                    // exception and adds a member with null fields.
                    RecomMember it = RecomMember.fromJson(jo);
                    alist.add(it);
                }
                o.recomList = alist;


                // A missing "winList" yields an empty winList.
                array = attr.optJSONArray("winList");
                // A fresh list is created so that recomList keeps only its own entries.
                alist = new ArrayList();
                len = array == null ? 0 : array.length();
                for (int i = 0; i < len; i++) {
                    JSONObject jo = array.optJSONObject(i);
                    WinEntry it = WinEntry.fromJson(jo);
                    alist.add(it);
                }
                o.winList = alist;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public String toString() {
        // Only the base text is printed; the counts and lists are not.
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString())
                .append("\n");

        return sb.toString();
    }
}
