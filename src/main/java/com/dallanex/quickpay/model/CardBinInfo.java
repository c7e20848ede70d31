/*
 * Immutable holder of the bank id and card type that the gateway gave for a card number.
 */
package com.dallanex.quickpay.model;

/** What the gateway said about a card number: its bank and type. */
public class CardBinInfo {
    private final String bankId;
    private final String cardType;

    public CardBinInfo(String bankId, String cardType, String bankName) {
        this.bankId = bankId;
        this.cardType = cardType;
    }

    public String getBankId() {
        return bankId;
    }

    public String getCardType() {
        return cardType;
    }
}
