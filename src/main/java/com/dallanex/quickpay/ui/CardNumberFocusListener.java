/*
 * On focus gain, wipes a masked card number and shows the clear icon if text remains; on focus
 * loss, runs checkCardNo to show or hide the error icon.
 */
package com.dallanex.quickpay.ui;

import android.view.View;

import com.dallanex.stats.EventTracker;
import com.dallanex.quickpay.ClassTags;
import com.dallanex.quickpay.util.StubHelper;

class CardNumberFocusListener implements View.OnFocusChangeListener {
    final CardInputView page;

    CardNumberFocusListener(CardInputView page) {
        this.page = page;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        StubHelper.returnZero("卡号输入框焦点发生变化" + hasFocus);
        if (hasFocus) {
            // A "*" marks a masked stored number, so it is wiped from both the field and the bind
            // detail and a full number must be typed.
            if (this.page.cardNoInput.getText().toString().contains("*")) {
                this.page.cardNoInput.setText("");
                this.page.payParams.getBindDetail().setCardNo("");
            }
            this.page.cardNoErrorIcon.setVisibility(View.GONE);
            // The error icon was hidden on the line above, so this test reduces to whether the
            // field has text.
            if ((this.page.cardNoErrorIcon.getVisibility() == View.GONE) && (this.page.hasText(this.page.cardNoInput))) {
                this.page.cardNoClearIcon.setVisibility(View.VISIBLE);
            }
            EventTracker.trackEvent(this.page.activity,
                    ClassTags.tagOf(CardInputView.class), "10100006",
                    true);
        } else {
            if (!this.page.checkCardNo()) {
                this.page.cardNoErrorIcon.setVisibility(View.VISIBLE);
            } else {
                this.page.cardNoErrorIcon.setVisibility(View.GONE);
            }
            // The clear icon is hidden on blur whatever the check result.
            this.page.cardNoClearIcon.setVisibility(View.GONE);
        }
    }
}
