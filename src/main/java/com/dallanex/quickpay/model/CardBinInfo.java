package com.dallanex.quickpay.model;

/** What the gateway said about a card number: its bank and type. */
public class CardBinInfo {
    private final String bankId;
    private final String cardType;
    private final String bankName;

    public CardBinInfo(String bankId, String cardType, String bankName) {
        this.bankId = bankId;
        this.cardType = cardType;
        this.bankName = bankName;
    }

    public String getBankId() {
        return bankId;
    }

    public String getCardType() {
        return cardType;
    }
}
