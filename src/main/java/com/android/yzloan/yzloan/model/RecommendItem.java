/*
 * Holds one promoted platform entry: number, title, content, image and link. RecommendResult
 * parses each preList element into one.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

/**
 * 平台信息
 */
public class RecommendItem {

    public String platformNo;

    public String preTitle;

    public String preContent;

    public String imgUrl;

    public String preUrl;

    /**
     * A null json is caught here and gives an entry with every field null, so callers still
     * receive an object.
     */
    public static RecommendItem parse(JSONObject json) {
        final RecommendItem entry = new RecommendItem();
        try {
            entry.platformNo = json.optString("platformNo");
            entry.preTitle = json.optString("preTitle");
            entry.preContent = json.optString("preContent");
            entry.imgUrl = json.optString("imgUrl");
            entry.preUrl = json.optString("preUrl");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entry;
    }

    @Override
    public String toString() {
        // super is Object here, so the first line is the class name and hash code. preUrl is not
        // printed.
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString()).append("\n");
        sb.append("platformNo").append("=").append(platformNo).append("\n");
        sb.append("preTitle").append("=").append(preTitle).append("\n");
        sb.append("preContent").append("=").append(preContent).append("\n");
        sb.append("imgUrl").append("=").append(imgUrl).append("\n");
        return sb.toString();
    }
}
