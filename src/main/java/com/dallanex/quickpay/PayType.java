/*
 * Names the two flows the payment pages run: paying an order or binding a card.
 */
package com.dallanex.quickpay;

/** What the payment pages do: pay an order, or sign (bind) a card. */
public enum PayType {
    PAY, SIGN
}
