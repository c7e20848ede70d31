/*
 * Created once in DallanexActivity.onCreate and held as its payInfo. The caller's fixed request
 * (pay type, merchant id, required card type and holder details) is final. The selected card type
 * and bank are set as the user moves through the pages. getCards reads through to the activity's
 * initResponse, so it may be called only after that response is stored.
 */
package com.dallanex.quickpay;

import com.dallanex.quickpay.model.BankInfo;

import java.util.ArrayList;

/**
 * One payment session: what the caller asked for and what the user has chosen so far.
 */
public class BindData {
    private final DallanexActivity activity;
    private final PayType payType;
    private final String merId;
    private final String requiredCardType;
    private final BindDetail bindDetail;
    /**
     * Starts equal to requiredCardType, so getCardType returns the required type until
     * setSelectedCardType is called.
     */
    private String selectedCardType;
    /**
     * Null until setBankInfo is called.
     */
    private BankInfo bankInfo;

    public BindData(DallanexActivity activity, PayType payType, String merId,
            String requiredCardType, BindDetail bindDetail) {
        this.activity = activity;
        this.payType = payType;
        this.merId = merId;
        this.requiredCardType = requiredCardType;
        this.bindDetail = bindDetail;
        this.selectedCardType = requiredCardType;
    }

    public PayType getPayType() {
        return payType;
    }

    public String getMerId() {
        return merId;
    }

    public String getRequiredCardType() {
        return requiredCardType;
    }

    public BindDetail getBindDetail() {
        return bindDetail;
    }

    public String getCardNo() {
        // DallanexActivity always passes a BindDetail, an empty one when the intent has none, so
        // this can return null but does not throw.
        return bindDetail.getCardNo();
    }

    /** The card type chosen on the bank list ("1" credit, "0" debit), else the required one. */
    public String getCardType() {
        return selectedCardType;
    }

    public void setSelectedCardType(String cardType) {
        this.selectedCardType = cardType;
    }

    public BankInfo getBankInfo() {
        return bankInfo;
    }

    public void setBankInfo(BankInfo bankInfo) {
        this.bankInfo = bankInfo;
    }

    /** The gate lists (GateInfoList per card type) of the gateway's init answer. */
    public ArrayList getCards() {
        return activity.initResponse.getGateList();
    }
}
