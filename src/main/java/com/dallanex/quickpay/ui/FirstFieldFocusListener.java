/*
 * Reacts to focus changes on the CardInputView name field. On gaining focus it wipes text
 * containing '*', logs event 10100007, hides the error icon and shows the clear icon when the
 * field has text. On losing focus it shows the error icon only if page.checkName() fails, and
 * always hides the clear icon.
 */
package com.dallanex.quickpay.ui;

import android.view.View;

import com.dallanex.quickpay.ClassTags;
import com.dallanex.stats.EventTracker;

/** Focus listener hooked to the first field. */
class FirstFieldFocusListener implements View.OnFocusChangeListener {
    final CardInputView page;

    FirstFieldFocusListener(CardInputView page) {
        this.page = page;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // Any text containing '*' is cleared in the field and in the bind detail's holder name
            // together, so the two stay equal and the user retypes the whole value.
            if (page.nameInput.getText().toString().contains("*")) {
                page.nameInput.setText("");
                page.payParams.getBindDetail().setHolderName("");
            }
            EventTracker.onEvent(page.activity,
                    ClassTags.tagOf(CardInputView.class),
                    "10100007", true);
            page.nameErrorIcon.setVisibility(View.GONE);
            if (page.nameErrorIcon.getVisibility() == View.GONE) {
                // The clear icon appears only when hasText reports content, so an empty field
                // never offers clearing.
                if (page.hasText(page.nameInput))
                    page.nameClearIcon.setVisibility(View.VISIBLE);
            }
        } else {
            if (!page.checkName()) {
                page.nameErrorIcon.setVisibility(View.VISIBLE);
            } else {
                page.nameErrorIcon.setVisibility(View.GONE);
            }
            page.nameClearIcon.setVisibility(View.GONE);
        }
    }
}
