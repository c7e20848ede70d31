/*
 * Parses a guide reply after success and message are copied from BaseResponse. It reads the logo
 * string and the guideList1 array under attr, and turns each array element into a GuideItem.
 */
package com.android.yzloan.yzloan.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 引导信息
 */
public class GuideResult extends BaseResponse {
    public String logo;

    /**
     * Raw list of GuideItem. It is null when attr or guideList1 is missing.
     */
    public ArrayList guideList;

    public static GuideResult parse(String jsonStr) {
        GuideResult result = new GuideResult();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            result.copyFrom(BaseResponse.parse(jsonObject));

            JSONObject attr = jsonObject.optJSONObject("attr");
            if (attr != null) {
                result.logo = attr.optString("logo");

                JSONArray array = attr.optJSONArray("guideList1");
                if (array != null) {
                    ArrayList listAr = new ArrayList();
                    final int length = array.length();
                    for (int i = 0; i < length; i++) {
                        // A non-object element gives null here, and GuideItem.parse turns that
                        // into an item with url null. The list thus keeps one entry per array
                        // element.
                        GuideItem item = GuideItem.parse(array.optJSONObject(i));
                        listAr.add(item);
                    }
                    result.guideList = listAr;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString()).append("\n");
        return sb.toString();
    }
}
