/*
 * Turns a JSON response string into an ActivityListResponse. The base fields come from
 * BaseResponse.parse. Then preContentShow and activityList are read from the attr object, with
 * each array element passed in order through RecommendItem.parse.
 */
package com.android.yzloan.yzloan.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityListResponse extends BaseResponse {
//     preContentShow	string	预统计渠道
//     activityList	array	活动列表

    public String preContentShow;
    public ArrayList activityList;

    public static ActivityListResponse parse(String s) {
        ActivityListResponse o = new ActivityListResponse();
        try {
            JSONObject json = new JSONObject(s);
            BaseResponse base = BaseResponse.parse(json);
            o.copyFrom(base);
            JSONObject attr = json.optJSONObject("attr");
            // Without an attr object, both preContentShow and activityList stay null.
            if (attr != null) {
                o.preContentShow = attr.optString("preContentShow");
                // A missing or non-array activityList leaves the field null rather than empty.
                // Elements that are not objects reach RecommendItem.parse as null.
                JSONArray array = attr.optJSONArray("activityList");
                if (array != null) {
                    ArrayList alist = new ArrayList();
                    int len = array.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject jo = array.optJSONObject(i);
                        RecommendItem it = RecommendItem.parse(jo);
                        alist.add(it);
                    }
                    o.activityList = alist;
                }
            }
        } catch (Exception e) {
            // Malformed input throws JSONException. Fields already set are kept, and the partly
            // filled object is still returned.
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString())
                .append("\n");

        return sb.toString();
    }


}
