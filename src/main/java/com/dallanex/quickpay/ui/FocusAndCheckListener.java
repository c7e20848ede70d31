/*
 * On click, moves focus to the page's focusInput first and then opens the year picker.
 */
package com.dallanex.quickpay.ui;

import android.view.View;

class FocusAndCheckListener implements View.OnClickListener {
    final CardInputView page;

    FocusAndCheckListener(CardInputView page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        this.page.focusInput.requestFocus();
        this.page.showYearPicker();
    }
}
