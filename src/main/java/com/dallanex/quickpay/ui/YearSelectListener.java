/*
 * Handles a pick in the expiry-year dialog. It stores the option without its first two characters
 * as expiryYear, records the index, logs event 10100011, masks the year button and closes the
 * dialog.
 */
package com.dallanex.quickpay.ui;

import android.content.DialogInterface;

import com.dallanex.quickpay.ClassTags;
import com.dallanex.stats.EventTracker;

/** Year selection listener hooked to the year dialog. */
class YearSelectListener implements DialogInterface.OnClickListener {
    final CardInputView page;
    final String[] options;

    YearSelectListener(CardInputView page, String[] options) {
        this.page = page;
        this.options = options;
    }

    public void onClick(DialogInterface dialog, int which) {
        page.yearChosen = true;
        // yearIndex is -1 before the first pick and is tested before being updated below, so only
        // that first pick refreshes the submit button.
        if (page.yearIndex == -1) {
            page.refreshSubmitButton();
        }

        EventTracker.onEvent(page.activity,
                ClassTags.tagOf(CardInputView.class), "10100011",
                "年", true);
        // substring(2) drops the first two characters, so the option '1234' gives '34'. An option
        // shorter than two characters would throw.
        page.expiryYear = options[which].substring(2);

        page.yearIndex = which;

        page.yearButton.setText("**");

        dialog.dismiss();
    }
}
