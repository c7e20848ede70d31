/*
 * Collects the init request's fields in an insertion-ordered map, which ProtocolRequest copies
 * after its funCode and rpid. Each setter writes one key, so the form's field order follows the
 * order in which the setters are called.
 */
package com.dallanex.quickpay.model;

import java.util.LinkedHashMap;
import java.util.Map;

/** The init request: who pays which order from which device. */
public class InitRequest {
    /** The fields set so far, in the order they were set; sent as they are named here. */
    public final Map<String, String> fields = new LinkedHashMap<String, String>();

    /**
     * Calling a setter twice replaces the value but keeps the key where it was first put, because
     * LinkedHashMap keeps the order of first insertion.
     */
    public void setRequiredCardType(String value) { fields.put("requiredCardType", value); }
    public void setFunctionCode(String value) { fields.put("functionCode", value); }
    public void setTradeNo(String value) { fields.put("tradeNo", value); }
    public void setChannelId(String value) { fields.put("channelId", value); }
    public void setDataVersion(String value) { fields.put("dataVersion", value); }
    public void setPlatformType(String value) { fields.put("platformType", value); }
    public void setTerminalKey(String value) { fields.put("terminalKey", value); }
    public void setTerminalInfo(String value) { fields.put("terminalInfo", value); }
    public void setDeviceInfo(String value) { fields.put("deviceInfo", value); }
    /**
     * The value is stored exactly as passed; nothing here encrypts it.
     */
    public void setEncryptedInfo(String value) { fields.put("encryptedInfo", value); }
    public void setMerchantId(String value) { fields.put("merchantId", value); }
    public void setOsId(String value) { fields.put("osId", value); }
    public void setDeviceId(String value) { fields.put("deviceId", value); }
    public void setTerminalId(String value) { fields.put("terminalId", value); }
    public void setExtraInfo(String value) { fields.put("extraInfo", value); }
    public void setUmpVersion(String value) { fields.put("umpVersion", value); }
    public void setUpopVersion(String value) { fields.put("upopVersion", value); }
    public void setCardType(String value) { fields.put("cardType", value); }
    /**
     * A null value is stored as well, and later reaches the form builder as a null value instead
     * of being left out.
     */
    public void setCardNo(String value) { fields.put("cardNo", value); }
}
