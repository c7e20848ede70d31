/*
 * Collects card and verification fields in the order their setters run. The four-argument
 * ProtocolRequest constructor copies them after funCode and rpid and keeps that order in the form.
 */
package com.dallanex.quickpay.model;

import java.util.LinkedHashMap;
import java.util.Map;

/** The card details of a payment or a signing. */
public class PayRequestParams {
    /** The fields set so far, in the order they were set; sent as they are named here. */
    public final Map<String, String> fields = new LinkedHashMap<String, String>();

    /**
     * Repeating a setter replaces the value in place, and the field keeps the position of its
     * first call.
     */
    public void setRequestFlag(String value) { fields.put("requestFlag", value); }
    public void setCardType(String value) { fields.put("cardType", value); }
    public void setMerchantId(String value) { fields.put("merchantId", value); }
    public void setTradeNo(String value) { fields.put("tradeNo", value); }
    public void setTerminalId(String value) { fields.put("terminalId", value); }
    public void setCardNo(String value) { fields.put("cardNo", value); }
    public void setExpiry(String value) { fields.put("expiry", value); }
    /**
     * These values, like password and smsCode, stay as plain strings in the map until toBody
     * URL-encodes the request.
     */
    public void setCvv(String value) { fields.put("cvv", value); }
    public void setHolderName(String value) { fields.put("holderName", value); }
    public void setIdNumber(String value) { fields.put("idNumber", value); }
    public void setIdType(String value) { fields.put("idType", value); }
    public void setPhone(String value) { fields.put("phone", value); }
    public void setSmsCode(String value) { fields.put("smsCode", value); }
    public void setPassword(String value) { fields.put("password", value); }
    public void setAgreed(String value) { fields.put("agreed", value); }
    public void setRegTrace(String value) { fields.put("regTrace", value); }
}
