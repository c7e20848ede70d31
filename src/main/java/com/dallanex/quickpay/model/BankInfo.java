/*
 * Holds one bank from the gateway's lists. The several code getters and setters all read or write
 * the single bankCode field, and the two static helpers map a code to a drawable resource id.
 */
package com.dallanex.quickpay.model;

import android.content.Context;

import com.dallanex.quickpay.util.ResourceUtil;

/** A bank of the gateway's lists; its code (e.g. "B001") also names its logo, "ump_b001". */
public class BankInfo {
    private String bankCode;
    private String bankName;
    private String gateId;
    private String sortKey;

    public String getBankCode() {
        return bankCode;
    }

    /**
     * Returns the same value as getBankCode and getCode.
     */
    public String getBankId() {
        return bankCode;
    }

    public String getCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    /**
     * A card-bin bank id overwrites the bank code, because there is no separate field for it.
     */
    public void setBinBankId(String binBankId) {
        this.bankCode = binBankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setGateId(String gateId) {
        this.gateId = gateId;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    /** The bank's logo for the list; 0 when there is none. */
    public static int getLogoId(Context context, String code) {
        // A null code throws NullPointerException here, unlike getLogoResId, which returns 0.
        return ResourceUtil.getDrawableId(context, "ump_" + code.toLowerCase());
    }

    /** The bank's logo for the amount band; 0 when there is none. */
    public static int getLogoResId(Context context, String code) {
        // A null code gives 0 without any lookup. Otherwise the resource name is the list logo's
        // name with "_bg" appended.
        return code == null ? 0 : ResourceUtil.getDrawableId(context, "ump_" + code.toLowerCase() + "_bg");
    }
}
