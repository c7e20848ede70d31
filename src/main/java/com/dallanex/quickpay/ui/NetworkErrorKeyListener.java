/*
 * Key handler for the network-error alert: only the back key logs the network-error event and
 * cancels the payment; other keys are ignored here.
 */
package com.dallanex.quickpay.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.dallanex.quickpay.ClassTags;
import com.dallanex.stats.EventTracker;

class NetworkErrorKeyListener implements DialogInterface.OnKeyListener {
    final PayLoadingView owner;

    NetworkErrorKeyListener(PayLoadingView owner) {
        this.owner = owner;
    }

    /* 网络异常 返回键 */
    public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventTracker.onEvent(this.owner.context, ClassTags.tagOf(PayLoadingView.class), "10200002", "网络异常，请重试", false);

            this.owner.cancelPayment(d);
        }
        // Returning false leaves every key, back included, to the dialog's default handling.
        return false;
    }
}
