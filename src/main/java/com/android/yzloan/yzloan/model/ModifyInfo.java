/*
 * Groups six CardInfo entries read from the keys 0001 to 0006 of a modifyInfo object. ModifyResult
 * builds it and prints it through toString.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

/**
 * 可修改信息
 */
public class ModifyInfo {

    public CardInfo entry1;

    public CardInfo entry2;

    public CardInfo entry3;

    public CardInfo entry4;

    public CardInfo entry5;

    public CardInfo entry6;

    /**
     * Key 0001 fills entry1, 0002 fills entry2, and so on. A missing key passes null to
     * CardInfo.parse, which still returns an entry. Only a null json leaves all six null, because
     * the first optJSONObject call throws and is caught.
     */
    public static ModifyInfo parse(JSONObject json) {
        final ModifyInfo entry = new ModifyInfo();
        try {

            entry.entry1 = CardInfo.parse(json.optJSONObject("0001"));
            entry.entry2 = CardInfo.parse(json.optJSONObject("0002"));
            entry.entry3 = CardInfo.parse(json.optJSONObject("0003"));
            entry.entry4 = CardInfo.parse(json.optJSONObject("0004"));
            entry.entry5 = CardInfo.parse(json.optJSONObject("0005"));
            entry.entry6 = CardInfo.parse(json.optJSONObject("0006"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entry;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();

        // Each block is the key followed by CardInfo's newline-separated fields.
        sb.append("0001").append(entry1.toString());
        sb.append("0002").append(entry2.toString());
        sb.append("0003").append(entry3.toString());
        sb.append("0004").append(entry4.toString());
        sb.append("0005").append(entry5.toString());
        sb.append("0006").append(entry6.toString());
        return sb.toString();
    }

}
