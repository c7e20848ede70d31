/*
 * Handles focus on the CardInputView password field. Gaining focus hides the soft keyboard and the
 * error icon; losing focus shows the error icon only if isPasswordValid fails.
 */
package com.dallanex.quickpay.ui;

import android.view.View;

import com.dallanex.quickpay.util.CommonUtils;

/** Focus listener hooked to the third field. */
class ThirdFieldFocusListener implements View.OnFocusChangeListener {
    final CardInputView page;

    ThirdFieldFocusListener(CardInputView page) {
        this.page = page;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            CommonUtils.hideKeyboard(page.activity);
            page.passwordErrorIcon.setVisibility(View.GONE);
        } else {
            // Validation runs only when focus is lost, so the error icon stays hidden while the
            // field has focus.
            if (!page.isPasswordValid()) {
                page.passwordErrorIcon.setVisibility(View.VISIBLE);
            } else {
                page.passwordErrorIcon.setVisibility(View.GONE);
            }
        }

    }
}
