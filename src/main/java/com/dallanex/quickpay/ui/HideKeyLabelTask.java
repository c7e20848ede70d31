/*
 * Runnable whose only effect is hiding the name field's clear icon when it runs.
 */
package com.dallanex.quickpay.ui;

import android.view.View;

/**
 * Class: HideKeyLabelTask
 * Description：姓名提示
 */
class HideKeyLabelTask implements Runnable {
    final CardInputView page;

    HideKeyLabelTask(CardInputView page) {
        this.page = page;
    }

    @Override
    public void run() {
        this.page.nameClearIcon.setVisibility(View.GONE);
    }
}
