/*
 * Runnable whose only effect is hiding the ID number field's clear icon.
 */
package com.dallanex.quickpay.ui;

import android.view.View;

class HideLabelTask implements Runnable {
    final CardInputView page;

    HideLabelTask(CardInputView page) {
        this.page = page;
    }

    @Override
    public void run() {
        this.page.idNumberClearIcon.setVisibility(View.GONE);
    }
}
