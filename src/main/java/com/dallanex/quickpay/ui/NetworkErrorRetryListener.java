/*
 * Network-error alert button handler: it logs the same event as the back-key path and then cancels
 * the payment through cancelPayment; no request is sent again.
 */
package com.dallanex.quickpay.ui;

import android.content.DialogInterface;

import com.dallanex.quickpay.ClassTags;
import com.dallanex.stats.EventTracker;

class NetworkErrorRetryListener implements DialogInterface.OnClickListener {
    final PayLoadingView owner;

    NetworkErrorRetryListener(PayLoadingView owner) {
        this.owner = owner;
    }

    /* 网络异常 点击按钮 */
    public void onClick(DialogInterface d, int id) {
        EventTracker.onEvent(this.owner.context, ClassTags.tagOf(PayLoadingView.class), "10200002", "网络异常，请重试", false);

        this.owner.cancelPayment(d);
    }
}
