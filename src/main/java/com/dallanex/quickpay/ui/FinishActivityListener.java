/*
 * Unsupported-card alert button: finishes the activity directly, without the result code that
 * cancelPayment reports.
 */
package com.dallanex.quickpay.ui;

import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener {
    final PayLoadingView owner;

    FinishActivityListener(PayLoadingView owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface d, int id) {
        this.owner.activity.finish();
    }
}
