/*
 * Holds the parsed answer to the init request: the return code and message, the session and
 * terminal ids, the newest version strings, the order details and two bank lists. Every field
 * starts null and is filled by its setter. The getters hand the values out under the names the
 * pages use, and several of those names differ from the field names.
 */
package com.dallanex.quickpay.model;

import java.util.ArrayList;

/** The gateway's answer to the init request: the order and the banks it can be paid with. */
public class QueryResponse {
    private String retCode;
    private String retMsg;
    private String rpid;
    private String terminalId;
    private String binBankId;
    private String bankName;
    private String newestUmpVer;
    private String newestUmpSeq;
    private String newestUpopSeq;
    private String newestUpopVer;
    private String merId;
    private String orderId;
    private String amount;
    private String merName;
    private String goodsName;
    private String orderDate;
    private String goodsDesc;
    private String sessionId;
    private String modeCode;
    /**
     * A raw ArrayList, so its element type is not checked. getGateList hands out this same list
     * object.
     */
    private ArrayList bankLists;
    private ArrayList hisBankList;

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public void setRpid(String rpid) {
        this.rpid = rpid;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setBinBankId(String binBankId) {
        this.binBankId = binBankId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setNewestUmpVer(String newestUmpVer) {
        this.newestUmpVer = newestUmpVer;
    }

    public void setNewestUmpSeq(String newestUmpSeq) {
        this.newestUmpSeq = newestUmpSeq;
    }

    public void setNewestUpopSeq(String newestUpopSeq) {
        this.newestUpopSeq = newestUpopSeq;
    }

    public void setNewestUpopVer(String newestUpopVer) {
        this.newestUpopVer = newestUpopVer;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setModeCode(String modeCode) {
        this.modeCode = modeCode;
    }

    public void setBankLists(ArrayList bankLists) {
        this.bankLists = bankLists;
    }

    public void setHisBankList(ArrayList hisBankList) {
        this.hisBankList = hisBankList;
    }

    /**
     * Returns the bankLists field itself, not a copy, so changes the caller makes show up here.
     */
    public ArrayList getGateList() {
        return bankLists;
    }

    /**
     * The amount stays the string the gateway sent; no conversion to a number happens here.
     */
    public String getAmount() {
        return amount;
    }

    /**
     * Reads binBankId under the name getBankCode.
     */
    public String getBankCode() {
        return binBankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getGoodsName() {
        return goodsName;
    }

    /**
     * Like the other three newest-version getters, this passes the gateway's string through
     * unchanged; nothing here compares versions.
     */
    public String getNewestUmpSeq() {
        return newestUmpSeq;
    }

    public String getNewestUmpVer() {
        return newestUmpVer;
    }

    public String getNewestUpopSeq() {
        return newestUpopSeq;
    }

    public String getNewestUpopVer() {
        return newestUpopVer;
    }

    /**
     * The order number the pages show is the orderId field.
     */
    public String getOrderNo() {
        return orderId;
    }

    /**
     * The order time is the raw orderDate string; nothing here parses or formats it.
     */
    public String getOrderTime() {
        return orderDate;
    }

    /**
     * Returns null until setRetCode runs.
     */
    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getMerName() {
        return merName;
    }

    public String getModeCode() {
        return modeCode;
    }
}
