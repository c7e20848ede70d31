/*
 * Parses a paged list of fortune plans. The base fields are copied first. Then count, isActivity
 * and each element of list are read from attr, with each element becoming a FortuneSummary in
 * array order.
 */
package com.android.yzloan.yzloan.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FortuneListResponse extends BaseResponse {

    // count	number	记录条数
    // isActivity	string	是否含有活动标示
    // list	理财计划列表
    public int count;
    public String isActivity;
    public ArrayList list;

    public static FortuneListResponse parse(String s) {
        FortuneListResponse o = new FortuneListResponse();

        try {
            JSONObject json = new JSONObject(s);
            BaseResponse base = BaseResponse.parse(json);
            o.copyFrom(base);
            JSONObject attr = json.optJSONObject("attr");
            if (attr != null) {
                // optInt yields 0 when count is missing or cannot be converted to a number.
                o.count = attr.optInt("count");

                o.isActivity = attr.optString("isActivity");

                JSONArray array = attr.optJSONArray("list");

                // A missing "list" yields an empty list.
                int len = array == null ? 0 : array.length();
                ArrayList ll = new ArrayList();

                for (int i = 0; i < len; i++) {
                    // getJSONObject throws JSONException when an element is not an object. The
                    // catch then skips the assignment below, so list stays null while count and
                    // isActivity are kept.
                    JSONObject fo = array.getJSONObject(i);
                    FortuneSummary fs = FortuneSummary.fromJson(fo);
                    ll.add(fs);
                }

                o.list = ll;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }
}
