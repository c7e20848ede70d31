/*
 * Key handler for the same error alert: every key event, not only back, cancels the payment, and
 * returning true marks it consumed.
 */
package com.dallanex.quickpay.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DismissKeyListener implements DialogInterface.OnKeyListener {
    final PayLoadingView owner;

    DismissKeyListener(PayLoadingView owner) {
        this.owner = owner;
    }

    /* 请求出错 */
    public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
        this.owner.cancelPayment(d);
        return true;
    }
}
