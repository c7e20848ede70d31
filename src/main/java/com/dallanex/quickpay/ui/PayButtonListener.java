/*
 * Handles the pay button. A tap is logged, the button is locked, and a progress dialog naming
 * signing or paying is shown. Then the form is validated. If validation passes, checkCardBin runs
 * with a PaymentResultListener, which later either submits the request or shows an error.
 */
package com.dallanex.quickpay.ui;

import android.view.View;

import com.dallanex.quickpay.ClassTags;
import com.dallanex.quickpay.PayType;
import com.dallanex.stats.EventTracker;

class PayButtonListener implements View.OnClickListener {
    final CardInputView owner;

    PayButtonListener(CardInputView owner) {
        this.owner = owner;
    }

    private void startPayment() {
        owner.submitButton.setClickable(false);
        // ButtonReenableTask unlocks the button after 500 ms even if the card check is still
        // running.
        new Thread(new ButtonReenableTask(this)).start();
        if (owner.payParams.getPayType() == PayType.SIGN) {
            owner.progressDialog.show("正在签约...");
        } else {
            owner.progressDialog.show("正在支付...");
        }
        owner.focusInput.requestFocus();
        if (owner.validateAll()) {
            owner.checkCardBin(new PaymentResultListener(this));
            return;
        }
        // When validation fails, the dialog closes and the button unlocks at once, without waiting
        // for the timer.
        owner.progressDialog.dismiss();
        owner.submitButton.setClickable(true);
    }

    public void onClick(View v) {
        EventTracker.trackEvent(owner.activity, ClassTags.tagOf(CardInputView.class), "10100016", false);
        startPayment();
    }
}
