/*
 * Handles a pick in the expiry-month dialog. It stores the chosen option and index on
 * CardInputView, logs event 10100011, masks the month button text and closes the dialog.
 */
package com.dallanex.quickpay.ui;

import android.content.DialogInterface;

import com.dallanex.quickpay.ClassTags;
import com.dallanex.stats.EventTracker;

/** Month selection listener hooked to the month dialog. */
class MonthSelectListener implements DialogInterface.OnClickListener {
    final CardInputView page;
    final String[] options;

    MonthSelectListener(CardInputView page, String[] options) {
        this.page = page;
        this.options = options;
    }

    public void onClick(DialogInterface dialog, int which) {
        page.monthChosen = true;
        // monthIndex is -1 until the first pick and is read here before being overwritten below,
        // so only the first selection refreshes the submit button.
        if (page.monthIndex == -1) {
            page.refreshSubmitButton();
        }

        EventTracker.onEvent(page.activity,
                ClassTags.tagOf(CardInputView.class), "10100011",
                "月", true);
        page.expiryMonth = options[which];

        page.monthIndex = which;
        page.monthButton.setText("**");

        dialog.dismiss();
    }
}
