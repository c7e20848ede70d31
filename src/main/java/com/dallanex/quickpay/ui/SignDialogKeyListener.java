/*
 * Logs a disagree event for every key the sign dialog receives, then returns false so the dialog
 * still handles the key itself.
 */
package com.dallanex.quickpay.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.dallanex.stats.EventTracker;
import com.dallanex.quickpay.ClassTags;

class SignDialogKeyListener implements DialogInterface.OnKeyListener {
    final CardInputView page;

    SignDialogKeyListener(CardInputView page) {
        this.page = page;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        EventTracker.trackEvent(this.page.activity,
                ClassTags.tagOf(CardInputView.class), "10100018", "不同意", false);
        return false;
    }
}
