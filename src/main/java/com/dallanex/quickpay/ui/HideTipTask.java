/*
 * Runnable whose only effect is hiding the phone field's clear icon when run.
 */
package com.dallanex.quickpay.ui;

import android.view.View;

/**
 * Class: HideTipTask
 * Description：手机号提示
 */
class HideTipTask implements Runnable {
    final CardInputView page;

    HideTipTask(CardInputView page) {
        this.page = page;
    }

    @Override
    public void run() {
        this.page.phoneClearIcon.setVisibility(View.GONE);
    }
}
