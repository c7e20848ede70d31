/*
 * Holds the summary of one credit, parsed from a JSON object, with amounts kept partly as strings
 * and partly as boxed doubles plus a list of detail strings. CreditReportResponse fills it from
 * the "creditInfo" object of its "attr" block.
 */
package com.android.yzloan.yzloan.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreditInfo {
    public String  creditNo;
    public String  askAmount;
    public String  totalNumber;
    public String  repayType;
    public String  termShouldAmount;
    public String  totalShouldPayAmount;
    public int     lateNumber;
    public Double  lateAmount;
    public Double  realShouldAmount;
    public Double  realAmount;
    public String  payDate;
    public ArrayList dtls;

    /**
     * If obj is null, the NullPointerException from the first read is caught, leaving every
     * reference field null and lateNumber at 0.
     */
    public static CreditInfo fromJson(JSONObject obj) {
        CreditInfo ci = new CreditInfo();
        try {
            ci.creditNo = obj.optString("creditNo");
            ci.askAmount = obj.optString("askAmount");
            ci.totalNumber = obj.optString("totalNumber");
            ci.repayType = obj.optString("repayType");
            // The JSON keys here are "termShouldAmout" and "totalShouldPayAmout", spelled that
            // way, and they must match the payload exactly.
            ci.termShouldAmount = obj.optString("termShouldAmout");
            ci.totalShouldPayAmount = obj.optString("totalShouldPayAmout");
            ci.lateNumber = obj.optInt("lateNumber");

            // optDouble yields NaN for a missing or non-numeric value, and the NaN is boxed, so
            // these Double fields are NaN rather than null once this line is reached.
            ci.lateAmount = obj.optDouble("lateAmount");
            ci.realShouldAmount = obj.optDouble("realShouldAmount");
            ci.realAmount = obj.optDouble("realAmount");
            ci.payDate = obj.optString("payDate");

            // dtls is created only when a "dtls" array exists, so an absent key leaves it null
            // while [] gives an empty list. Each entry is stored as text through optString, for
            // example 12 becomes "12".
            JSONArray array = obj.optJSONArray("dtls");
            if (array != null) {
                ci.dtls = new ArrayList();
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    String item = array.optString(i);
                    ci.dtls.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ci;
    }


}
