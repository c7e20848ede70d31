/*
 * Holds the account figures from a user-home reply's customerAccVo object, which UserHomeResult
 * passes to parse. Every value is kept as text except status, which is an int.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

/**
 * 客户信息
 */
public class CustomerAccount {

    public String mobile;

    public String cnName;

    public String recomCode;

    public String credAmount;

    public String currPay;

    public String fortuneAmount;

    public String currProfit;

    public String yesterdayIncome;

    public String avlBal;

    public String redNum;

    public String recomProfits;

    public String myRecomPerson;

    public String allNotRepayAmt;

    public String creditStatus;

    /**
     * optInt gives 0 when status is missing or not numeric.
     */
    public int status;

    public String userClass;

    /**
     * A null json throws on the first read and is caught, returning an entry whose strings are all
     * null and whose status is 0. Otherwise, missing keys become empty strings.
     */
    public static CustomerAccount parse(JSONObject json) {
        final CustomerAccount entry = new CustomerAccount();
        try {
            entry.mobile = json.optString("mobile");
            entry.cnName = json.optString("cnName");
            entry.recomCode = json.optString("recomCode");
            entry.credAmount = json.optString("credAmount");
            entry.currPay = json.optString("currPay");
            entry.fortuneAmount = json.optString("fortuneAmount");
            entry.currProfit = json.optString("currProfit");
            entry.yesterdayIncome = json.optString("yesterdayIncome");
            entry.avlBal = json.optString("avlBal");
            entry.redNum = json.optString("redNum");
            entry.recomProfits = json.optString("recomProfits");
            entry.myRecomPerson = json.optString("myRecomPerson");
            entry.allNotRepayAmt = json.optString("allNotRepayAmt");
            entry.creditStatus = json.optString("creditStatus");
            entry.status = json.optInt("status");
            entry.userClass = json.optString("userClass");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entry;
    }

    @Override
    public String toString() {

        // There is no BaseResponse parent here, so super.toString is Object's. It gives the class
        // name and hash code rather than field values.
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString()).append("\n");
        return sb.toString();
    }
}
