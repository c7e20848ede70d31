package com.dallanex.quickpay.model;

/** A card the user paid with before, as the gateway lists it. */
public class HistoryBank {
    public void setBinBankId(String binBankId) {
    }

    public void setBinBankName(String binBankName) {
    }

    public void setBankAccType(String bankAccType) {
    }

    public void setBankAccountLast(String bankAccountLast) {
    }

    public void setBankMobileId(String bankMobileId) {
    }

    public void setPProductId(String pProductId) {
    }

    public void setPAgreementId(String pAgreementId) {
    }
}
