/*
 * On click, moves focus to the page's focusInput first and then opens the month picker.
 */
package com.dallanex.quickpay.ui;

import android.view.View;

class FocusAndNextListener implements View.OnClickListener {
    final CardInputView page;

    FocusAndNextListener(CardInputView page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        this.page.focusInput.requestFocus();
        this.page.showMonthPicker();
    }
}
