/*
 * Error-alert button handler: whichever button is pressed cancels the payment through
 * PayLoadingView.cancelPayment.
 */
package com.dallanex.quickpay.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final PayLoadingView owner;

    DismissDialogListener(PayLoadingView owner) {
        this.owner = owner;
    }

    /* 请求出错 */
    public void onClick(DialogInterface d, int id) {
        this.owner.cancelPayment(d);
    }
}
