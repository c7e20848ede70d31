/*
 * Rejecting the sign dialog logs the same disagree event as the key listener and then cancels the
 * dialog.
 */
package com.dallanex.quickpay.ui;

import android.content.DialogInterface;

import com.dallanex.stats.EventTracker;
import com.dallanex.quickpay.ClassTags;

class SignRejectListener implements DialogInterface.OnClickListener {
    final CardInputView page;

    SignRejectListener(CardInputView page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EventTracker.trackEvent(this.page.activity,
                ClassTags.tagOf(CardInputView.class), "10100018", "不同意",
                false);
        // cancel also fires the dialog's cancel listener, if one is set.
        dialog.cancel();
    }
}
