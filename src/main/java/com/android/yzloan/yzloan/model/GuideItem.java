/*
 * Reads the url of one guide entry. GuideResult parses each element of its guide array this way.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

/**
 * 引导项
 */
public class GuideItem {

    public String url;

    /**
     * A null json is caught here, so the entry comes back with url null.
     */
    public static GuideItem parse(JSONObject json) {
        final GuideItem entry = new GuideItem();
        try {
            entry.url = json.optString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entry;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString()).append("\n");

        return sb.toString();
    }
}
