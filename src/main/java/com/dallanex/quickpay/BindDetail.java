/*
 * Plain Serializable holder that arrives in the starting intent as the "bindDetail" extra. Every
 * field except editFlag defaults to null. editFlag starts as "1", so the details stay editable
 * unless the caller sets "0". Any field added here must also be serializable.
 */
package com.dallanex.quickpay;

import java.io.Serializable;

/**
 * The card holder's details handed over by the caller; editFlag "0" shows them locked.
 */
public class BindDetail implements Serializable {
    private String cardNo;
    private String holderName;
    private String idNumber;
    private String phone;
    private String editFlag = "1";

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getHolderName() {
        return holderName;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEditFlag() {
        return editFlag;
    }

    public void setEditFlag(String editFlag) {
        this.editFlag = editFlag;
    }
}
