/*
 * Models one bank card record, with sixteen public string fields filled from a JSON object by
 * fromJson. CustomerInfo builds one of these for each entry of its "bankInfos" array.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class BankCard {

    /**
     * Filled from the JSON key "id". Every other field is read from a key spelled exactly like the
     * field name.
     */
    public String bankId;
    public String accNo;
    public String accName;
    public String bankName;
    public String cardNo;
    public String mobile;
    public String application;
    public String shortBankName;
    public String subbranch;
    public String memo;
    public String imageUrl;
    public String status;
    public String authenticate;
    public String verifyChannelNo;
    public String thirdReturnInfo;
    public String bankCode;

    public BankCard() {

    }

    /**
     * Each absent key leaves its field as "", because optString returns an empty string for a
     * missing name. When obj is null, which happens when CustomerInfo passes an array entry that
     * is not a JSON object, the first optString throws NullPointerException. The catch swallows
     * it, so an instance with every field null is returned rather than null, and the list it goes
     * into keeps one element per array entry.
     */
    public static BankCard fromJson(JSONObject obj) {
        BankCard card = new BankCard();
        try {

            card.bankId = obj.optString("id");
            card.bankName = obj.optString("bankName");
            card.subbranch = obj.optString("subbranch");
            card.accNo = obj.optString("accNo");
            card.authenticate = obj.optString("authenticate");
            card.application = obj.optString("application");
            card.bankCode = obj.optString("bankCode");
            card.imageUrl = obj.optString("imageUrl");
            card.status = obj.optString("status");
            card.verifyChannelNo = obj.optString("verifyChannelNo");
            card.shortBankName = obj.optString("shortBankName");
            card.mobile = obj.optString("mobile");
            card.cardNo = obj.optString("cardNo");
            card.accName = obj.optString("accName");
            card.thirdReturnInfo = obj.optString("thirdReturnInfo");
            card.memo = obj.optString("memo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return card;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("id").append(":").append(bankId).append("\n");
        buffer.append("bankName").append(":").append(bankName).append("\n");
        buffer.append("subbranch").append(":").append(subbranch).append("\n");
        buffer.append("accNo").append(":").append(accNo).append("\n");
        buffer.append("application").append(":").append(application).append("\n");

        return super.toString();
    }
}
