/*
 * Turns a JSON object with numbered keys into a HashMap of DataRecord, keyed by Integer.
 */
package com.android.yzloan.yzloan.model;

import java.util.HashMap;

import org.json.JSONObject;

public class RecordMapParser {

    public static HashMap parse(String jsonStr) {
        HashMap records = new HashMap();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            final int length = jsonObject.length();
            // keys are "1".."length", each value is a JSON object string
            for (int i = 1; i <= length; i++) {
                String key = String.valueOf(i);
                // optString gives the value's text whether it is stored as a string or as a nested
                // object, so both parse below. A missing key gives an empty string, which fails to
                // parse and ends the loop; the records read so far are returned.
                String item = jsonObject.optString(key);
                JSONObject j = new JSONObject(item);
                DataRecord itemRecord = DataRecord.parse(j);
                // The key is the Integer i, so {"1":…,"2":…} yields map keys 1 and 2. Lookups must
                // pass an Integer, not the string.
                records.put(i, itemRecord);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return records;
    }
}
