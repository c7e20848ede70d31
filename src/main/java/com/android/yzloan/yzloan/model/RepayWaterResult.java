/*
 * The base fields are copied first, so status data is present even without "attr". records is
 * created with the object, so it is never null, and the loop appends to it directly. If parsing
 * fails partway, the records read before the failure stay in the list. A non-object entry reaches
 * RepaymentRecord.fromJson as null.
 */
package com.android.yzloan.yzloan.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Repayments of one loan; records is empty when "records" is missing.
 */
public class RepayWaterResult extends BaseResponse {
    public ArrayList<RepaymentRecord> records = new ArrayList<RepaymentRecord>();

    public static RepayWaterResult parse(String jsonStr) {
        RepayWaterResult result = new RepayWaterResult();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            result.copyFrom(BaseResponse.parse(jsonObject));
            JSONObject attr = jsonObject.optJSONObject("attr");
            if (attr != null) {
                JSONArray array = attr.optJSONArray("records");
                if (array != null) {
                    for (int i = 0, length = array.length(); i < length; i++) {
                        result.records.add(RepaymentRecord.fromJson(array.optJSONObject(i)));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
