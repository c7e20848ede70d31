/*
 * Holds one operation record, with type, dates, content, amount, status and message all kept as
 * strings. RecordListResponse builds one for each entry of its "recodList" array.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class OperationRecord {
    public String operContent;
    public String operDate;
    public String operDateStr;
    public String operAmount;
    public String status;
    public String type;
    public String operMsg;

    public OperationRecord() {

    }

    /**
     * The date is read twice from separate keys, "operDate" and "operDateStr", without converting
     * one into the other. Missing keys give "", and a null obj yields an all-null instance.
     */
    public static OperationRecord fromJson(JSONObject obj) {

        OperationRecord rd = new OperationRecord();
        try {
            rd.type = obj.optString("type");
            rd.operDate = obj.optString("operDate");
            rd.operDateStr = obj.optString("operDateStr");
            rd.operContent = obj.optString("operContent");
            rd.operAmount = obj.optString("operAmount");
            rd.status = obj.optString("status");
            rd.operMsg = obj.optString("operMsg");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rd;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();

        buffer.append(super.toString()).append("\n");
        return buffer.toString();
    }

}
