/*
 * Holds one investment's details, read from the investInfoVo object that InvestResult passes in.
 * Amounts other than planAmount and annualRate stay as text.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

/**
 * 投资详情
 */
public class InvestInfo {

    public String investName;

    /**
     * optDouble gives NaN, not 0, when planAmount is missing or not numeric. annualRate below
     * behaves the same way.
     */
    public double planAmount;

    public String investAmount;

    public String timeLimit;

    public double annualRate;

    public String fee;

    public String canDrawal;

    public String releaseDataStr;

    public String redempData;

    public String profit;

    public String isFortuneRedPackageExp;

    /**
     * There is no try here, so a null json throws NullPointerException to the caller. InvestResult
     * catches it, leaving its investInfo null. Missing string keys become empty strings.
     */
    public static InvestInfo parse(JSONObject json) {
        final InvestInfo entry = new InvestInfo();
        entry.investName = json.optString("investName");
        entry.planAmount = json.optDouble("planAmount");
        entry.investAmount = json.optString("investAmount");
        entry.timeLimit = json.optString("timeLimit");
        entry.annualRate = json.optDouble("annualRate");
        entry.fee = json.optString("fee");
        entry.canDrawal = json.optString("canDrawal");
        entry.releaseDataStr = json.optString("releaseDataStr");
        entry.redempData = json.optString("redempData");
        entry.profit = json.optString("profit");
        entry.isFortuneRedPackageExp = json.optString("isFortuneRedPackageExp");

        return entry;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();

        return sb.toString();
    }
}
