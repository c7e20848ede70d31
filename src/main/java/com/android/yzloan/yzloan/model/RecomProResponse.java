package com.android.yzloan.yzloan.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecomProResponse extends BaseResponse {

// count	number	记录条数
// recomProList	推荐订单记录列表
// recomNum	string	推荐客户
// recomProfits	string	推荐奖励
    public int count;
    public ArrayList recomProList;
    public String recomNum;
    public String recomProfits;

    public static RecomProResponse parse(String s) {
        RecomProResponse o = new RecomProResponse();
        try {
            JSONObject json = new JSONObject(s);
            BaseResponse base = BaseResponse.parse(json);
            o.copyFrom(base);
            JSONObject attr = json.optJSONObject("attr");
            if (attr != null) {
                o.count = attr.optInt("count");

                JSONArray array = attr.optJSONArray("recomProList");
                // This list is replaced below. If the array is missing, it is replaced by an
                // empty list.
                o.recomProList = new ArrayList();
                ArrayList alist = new ArrayList();
                int len = array != null ? array.length() : 0;
                for (int i = 0; i < len; i++) {
                    JSONObject jo = array.optJSONObject(i);
                    RecomProEntry it = RecomProEntry.fromJson(jo);
                    alist.add(it);
                }
                o.recomProList = alist;

                // These two fields are read after the list. A missing "recomProList" leaves the list
                // empty and they are still read.
                o.recomNum = attr.optString("recomNum");
                o.recomProfits = attr.optString("recomProfits");
            }
        } catch (Exception e) {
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
