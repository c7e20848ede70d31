/*
 * Builds a list of FileInfo items from the att array inside a reply's attr object, after success
 * and message are copied through BaseResponse. Each array element goes to FileInfo.fromJson in
 * array order.
 */
package com.android.yzloan.yzloan.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * att 列表
 */
public class AttributeListResult extends BaseResponse {

    /**
     * Raw list of FileInfo. It is null when attr or att is missing and empty when att is an empty
     * array.
     */
    public ArrayList attList;

    public static AttributeListResult parse(String jsonStr) {
        AttributeListResult result = new AttributeListResult();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            result.copyFrom(BaseResponse.parse(jsonObject));

            JSONObject attr = jsonObject.optJSONObject("attr");
            if (attr != null) {
                JSONArray array = attr.optJSONArray("att");
                if (array != null) {
                    ArrayList<FileInfo> fileList = new ArrayList<FileInfo>();
                    final int length = array.length();
                    for (int i = 0; i < length; i++) {
                        // optJSONObject yields null for an element that is not an object, and
                        // FileInfo.fromJson receives that null.
                        FileInfo item = FileInfo.fromJson(array.optJSONObject(i));
                        fileList.add(item);
                    }
                    result.attList = fileList;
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
