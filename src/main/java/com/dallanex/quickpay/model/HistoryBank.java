/*
 * Data holder for one previously used card. Each of its seven string fields is filled by its own
 * setter and stays null until that setter runs.
 */
package com.dallanex.quickpay.model;

/** A card the user paid with before, as the gateway lists it. */
public class HistoryBank {
    private String binBankId;
    private String binBankName;
    private String bankAccType;
    private String bankAccountLast;
    private String bankMobileId;
    /**
     * The p prefix of these two fields carries into the setter names as setPProductId and
     * setPAgreementId.
     */
    private String pProductId;
    private String pAgreementId;

    public void setBinBankId(String binBankId) {
        this.binBankId = binBankId;
    }

    public void setBinBankName(String binBankName) {
        this.binBankName = binBankName;
    }

    public void setBankAccType(String bankAccType) {
        this.bankAccType = bankAccType;
    }

    public void setBankAccountLast(String bankAccountLast) {
        this.bankAccountLast = bankAccountLast;
    }

    public void setBankMobileId(String bankMobileId) {
        this.bankMobileId = bankMobileId;
    }

    public void setPProductId(String pProductId) {
        this.pProductId = pProductId;
    }

    public void setPAgreementId(String pAgreementId) {
        this.pAgreementId = pAgreementId;
    }
}
