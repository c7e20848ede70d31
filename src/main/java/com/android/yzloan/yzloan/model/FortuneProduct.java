/*
 * Holds one fortune product read field by field from a JSON object of the same key names. Amounts,
 * rates, progress and status are doubles, and every other field is a string.
 * FortuneAccount.fromJson calls it only with a non-null object.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class FortuneProduct {

    public String fortuneProductId;
    public String investName;
    public String timeLimit;
    /**
     * Numeric fields read with optDouble are NaN, not 0, when the key is missing or not a number.
     */
    public double planAmount;
    public double annualRate;
    public double rewadRate;
    public String releaseDate;
    public String releaseDateStr;
    public double schedual;
    public String redempData;
    public String redempDataStr;
    public String isfull;
    public String addRate;
    public String exitRate;
    public double surplus;
    public String folwId;
    /**
     * status is also stored as a double, so an integer 1 is read as 1.0.
     */
    public double status;
    public String earlyExitRate;
    public String customerSurplus;
    public String activityLimit;

    /**
     * String fields default to an empty string when absent. No nested objects are read. A null
     * json makes the first optString throw NullPointerException, and nothing here catches it.
     */
    public static FortuneProduct fromJson(JSONObject json) {
        FortuneProduct o = new FortuneProduct();
        o.fortuneProductId = json.optString("fortuneProductId");
        o.investName = json.optString("investName");
        o.timeLimit = json.optString("timeLimit");
        o.redempData = json.optString("redempData");
        o.planAmount = json.optDouble("planAmount");
        o.annualRate = json.optDouble("annualRate");
        o.rewadRate = json.optDouble("rewadRate");
        o.releaseDate = json.optString("releaseDate");
        o.releaseDateStr = json.optString("releaseDateStr");
        o.schedual = json.optDouble("schedual");
        o.redempDataStr = json.optString("redempDataStr");
        o.isfull = json.optString("isfull");
        o.addRate = json.optString("addRate");
        o.exitRate = json.optString("exitRate");
        o.surplus = json.optDouble("surplus");
        o.folwId = json.optString("folwId");
        o.status = json.optDouble("status");
        o.earlyExitRate = json.optString("earlyExitRate");
        o.customerSurplus = json.optString("customerSurplus");
        o.activityLimit = json.optString("activityLimit");
        return o;
    }

    /**
     * Prints only four fields, one per line. An absent planAmount prints as NaN, and a value of
     * 5000 prints as 5000.0.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("fortuneProductId").append(":").append(fortuneProductId).append("\n");
        sb.append("investName").append(":").append(investName).append("\n");
        sb.append("planAmount").append(":").append(planAmount).append("\n");
        sb.append("schedual").append(":").append(schedual).append("\n");
        return sb.toString();
    }
}
