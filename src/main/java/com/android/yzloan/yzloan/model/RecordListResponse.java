/*
 * Parses a paged list of operation records. The shared BaseResponse fields are copied, then a
 * total count and the records from "attr" are read, each record converted with
 * OperationRecord.fromJson.
 */
package com.android.yzloan.yzloan.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecordListResponse extends BaseResponse {

    public int       count;
    public ArrayList records;


    public static RecordListResponse parse(String resp, int mark) {
        RecordListResponse result = new RecordListResponse();
        try {
            JSONObject obj = new JSONObject(resp);
            BaseResponse base = BaseResponse.parse(obj);
            result.copyFrom(base);
            JSONObject attr = obj.optJSONObject("attr");
            if (attr != null) {

                // count comes from its own key and is not derived from the list. For example, a
                // reply with "count": 40 and five entries keeps 40 here and five records.
                result.count = attr.optInt("count");
                // The key is spelled "recodList" in the payload.
                JSONArray array = attr.optJSONArray("recodList");
                // records is created before the loop, so once "attr" exists it is non-null even if
                // reading entries stops early. Entries that are not objects still add an all-null
                // OperationRecord.
                result.records = new ArrayList();
                OperationRecord rd = null;
                JSONObject item = null;
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    item = array.optJSONObject(i);
                    rd = OperationRecord.fromJson(item);
                    result.records.add(rd);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();

        buffer.append(super.toString()).append("\n");
        return buffer.toString();
    }


}
