/*
 * Handles focus on the CardInputView ID-number field in the same way as the name field. Gaining
 * focus clears text containing '*', logs event 10100009, forwards a click in touch mode and shows
 * the clear icon when the field has text. Losing focus shows the error icon only if
 * isIdNumberValid fails, and always hides the clear icon.
 */
package com.dallanex.quickpay.ui;

import android.view.View;
import android.widget.EditText;

import com.dallanex.quickpay.ClassTags;
import com.dallanex.quickpay.util.LogUtil;
import com.dallanex.stats.EventTracker;

/** Focus listener hooked to the second field. */
class SecondFieldFocusListener implements View.OnFocusChangeListener {
    final CardInputView page;

    SecondFieldFocusListener(CardInputView page) {
        this.page = page;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        LogUtil.log("pull", "Focuse has changed.");
        if (hasFocus) {
            // Text containing '*' is cleared in the field and in the bind detail's ID number
            // together, so the stored value never differs from what is shown.
            if (page.idNumberInput.getText().toString().contains("*")) {
                page.idNumberInput.setText("");
                page.payParams.getBindDetail().setIdNumber("");
            }
            EventTracker.onEvent(page.activity,
                    ClassTags.tagOf(CardInputView.class),
                    "10100009", true);
            // In touch mode, focus comes from a tap, and performClick runs the view's click
            // handling as well. The cast assumes this listener is attached only to an EditText.
            if (view.isInTouchMode()) {
                ((EditText) view).performClick();
            }
            page.idNumberErrorIcon.setVisibility(View.GONE);
            if (page.idNumberErrorIcon.getVisibility() == View.GONE) {
                if (page.hasText(page.idNumberInput))
                    page.idNumberClearIcon.setVisibility(View.VISIBLE);
            }

        } else {
            if (!page.isIdNumberValid()) {
                page.idNumberErrorIcon.setVisibility(View.VISIBLE);
            } else {
                page.idNumberErrorIcon.setVisibility(View.GONE);
            }
            page.idNumberClearIcon.setVisibility(View.GONE);
        }
    }
}
