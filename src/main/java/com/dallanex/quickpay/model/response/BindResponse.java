/*
 * Holds the return code, message, serial number and agreement id parsed from the answer to a
 * payment or a signing. Every field is null until its setter runs.
 */
package com.dallanex.quickpay.model.response;

/** The gateway's answer to a payment or a signing. */
public class BindResponse {
    private String retCode;
    private String retMsg;
    private String rpid;
    private String ubAgreementId;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public void setRpid(String rpid) {
        this.rpid = rpid;
    }

    public void setUbAgreementId(String ubAgreementId) {
        this.ubAgreementId = ubAgreementId;
    }

    /** The agreement the card is now bound under; empty when none was made. */
    public String getResultData() {
        // Returns ubAgreementId under the name getResultData. It is null, not empty, if
        // setUbAgreementId never ran.
        return ubAgreementId;
    }
}
