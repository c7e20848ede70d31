/*
 * Holds one repayment record with string identifiers and status and a primitive double amount,
 * read from JSON by fromJson.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class RepaymentRecord {
    public String id;
    public String flowNo;
    public String repayType;
    public String repayStatus;
    public String repayDate;
    public double repayAmount;

    public RepaymentRecord() {

    }

    /**
     * repayAmount ends up NaN when the key is missing or not numeric. It stays 0.0 only when obj
     * is null, because then the first optString throws before the amount is read. For example,
     * "repayAmount": "12.5" gives 12.5.
     */
    public static RepaymentRecord fromJson(JSONObject obj) {

        RepaymentRecord rr = new RepaymentRecord();
        try {
            rr.id = obj.optString("id");
            rr.flowNo = obj.optString("flowNo");
            rr.repayAmount = obj.optDouble("repayAmount");
            rr.repayType = obj.optString("repayType");
            rr.repayDate = obj.optString("repayDate");
            rr.repayStatus = obj.optString("repayStatus");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rr;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();

        buffer.append(super.toString()).append("\n");
        return buffer.toString();
    }

}
