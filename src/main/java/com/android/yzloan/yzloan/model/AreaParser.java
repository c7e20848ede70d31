/*
 * Returns a raw list in array order. A malformed string gives an empty list, and a failure partway
 * through keeps the items parsed before it.
 */
package com.android.yzloan.yzloan.model;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Parses the area asset: a JSON array of DictItem objects, linked by fatherId ("0" = province).
 */
public class AreaParser {

    public static ArrayList parse(String jsonStr) {
        ArrayList areas = new ArrayList();
        try {
            JSONArray array = new JSONArray(jsonStr);
            for (int i = 0, length = array.length(); i < length; i++) {
                areas.add(DictItem.parse(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return areas;
    }
}
