/*
 * Holds one entry of a fortune plan list and is filled from JSON by fromJson, which
 * FortuneListResponse.parse calls for each array element. It overlaps FortuneProduct but keeps
 * planAmount and surplus as strings, adds investIntros and isCommon, and has no status or
 * exit-limit fields.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class FortuneSummary {

    public String fortuneProductId;
    public String investName;
    public String timeLimit;
    /**
     * planAmount is kept as a string here, unlike the double in FortuneProduct.
     */
    public String planAmount;
    /**
     * annualRate, rewadRate and schedual come from optDouble and are NaN when absent or not
     * numeric.
     */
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
    public String investIntros;
    public String surplus;
    public String folwId;
    public String isCommon;

    /**
     * There is no try block here. A null json throws NullPointerException into the caller, which
     * FortuneListResponse.parse catches.
     */
    public static FortuneSummary fromJson(JSONObject json) {
        FortuneSummary fs = new FortuneSummary();

        fs.fortuneProductId = json.optString("fortuneProductId");
        fs.investName = json.optString("investName");
        fs.timeLimit = json.optString("timeLimit");
        fs.planAmount = json.optString("planAmount");
        fs.annualRate = json.optDouble("annualRate");
        fs.rewadRate = json.optDouble("rewadRate");
        fs.releaseDate = json.optString("releaseDate");
        fs.releaseDateStr = json.optString("releaseDateStr");
        fs.schedual = json.optDouble("schedual");
        fs.investIntros = json.optString("investIntros");
        fs.redempData = json.optString("redempData");
        fs.redempDataStr = json.optString("redempDataStr");
        fs.isfull = json.optString("isfull");
        fs.addRate = json.optString("addRate");
        fs.exitRate = json.optString("exitRate");
        fs.surplus = json.optString("surplus");
        fs.folwId = json.optString("folwId");
        fs.isCommon = json.optString("isCommon");

        return fs;
    }

    /**
     * Starts with a newline so that entries printed through ArrayList.toString each begin on their
     * own line. It prints 13 fields and omits addRate, exitRate, surplus, folwId and isCommon.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        sb.append("fortuneProductId").append(":").append(fortuneProductId).append("\n");
        sb.append("investName").append(":").append(investName).append("\n");
        sb.append("timeLimit").append(":").append(timeLimit).append("\n");
        sb.append("planAmount").append(":").append(planAmount).append("\n");
        sb.append("annualRate").append(":").append(annualRate).append("\n");
        sb.append("releaseDate").append(":").append(releaseDate).append("\n");
        sb.append("rewadRate").append(":").append(rewadRate).append("\n");
        sb.append("releaseDateStr").append(":").append(releaseDateStr).append("\n");
        sb.append("schedual").append(":").append(schedual).append("\n");
        sb.append("investIntros").append(":").append(investIntros).append("\n");
        sb.append("redempData").append(":").append(redempData).append("\n");
        sb.append("redempDataStr").append(":").append(redempDataStr).append("\n");
        sb.append("isfull").append(":").append(isfull).append("\n");
        return sb.toString();
    }
}
