/*
 * Runnable whose only effect is hiding the card number field's clear icon; whoever schedules it
 * decides when.
 */
package com.dallanex.quickpay.ui;

import android.view.View;

/**
 * Class: HideCardNumberHintTask
 * Description：卡号提示
 */
class HideCardNumberHintTask implements Runnable {
    final CardInputView page;

    HideCardNumberHintTask(CardInputView page) {
        this.page = page;
    }

    @Override
    public void run() {
        this.page.cardNoClearIcon.setVisibility(View.GONE);
    }
}
