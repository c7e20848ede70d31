/*
 * Parses a recommendation reply after BaseResponse supplies success and message. The preList array
 * under attr becomes RecommendItem objects, and the recommend code and remaining draw count are
 * read alongside.
 */
package com.android.yzloan.yzloan.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推荐
 */
public class RecommendResult extends BaseResponse {
    /**
     * Raw list of RecommendItem. It is null when attr or preList is missing.
     */
    public ArrayList preList;

    public String recomCode;

    public String surplusLuckNum;

    public static RecommendResult parse(String jsonStr) {
        RecommendResult result = new RecommendResult();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            result.copyFrom(BaseResponse.parse(jsonObject));

            JSONObject attr = jsonObject.optJSONObject("attr");
            if (attr != null) {
                JSONArray array = attr.optJSONArray("preList");
                if (array != null) {
                    ArrayList<RecommendItem> recommendItemList = new ArrayList<RecommendItem>();
                    final int length = array.length();
                    for (int i = 0; i < length; i++) {
                        RecommendItem item = RecommendItem.parse(array.optJSONObject(i));
                        recommendItemList.add(item);
                    }
                    result.preList = recommendItemList;
                }

                // These are read whether or not preList was present, since they sit outside the
                // array check.
                result.recomCode = attr.optString("recomCode");
                result.surplusLuckNum = attr.optString("surplusLuckNum");
            }
         } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
