/*
 * Follows the same pattern for the SMS code field: focus gain logs an event, hides the error icon
 * and shows the clear icon when there is text; blur runs checkSms to set the error icon and hides
 * the clear icon.
 */
package com.dallanex.quickpay.ui;

import android.view.View;

import com.dallanex.stats.EventTracker;
import com.dallanex.quickpay.ClassTags;
import com.dallanex.quickpay.util.StubHelper;

/**
 * 短信验证码输入框焦点监听器
 */
class SmsCodeFocusListener implements View.OnFocusChangeListener {
    final CardInputView page;

    SmsCodeFocusListener(CardInputView page) {
        this.page = page;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        StubHelper.returnZero("短信验证码输入框焦点变化" + hasFocus);
        if (hasFocus) {
            EventTracker.trackEvent(this.page.activity,
                    ClassTags.tagOf(CardInputView.class), "10100014",
                    true);
            this.page.smsErrorIcon.setVisibility(View.GONE);
            // The error icon was hidden just above, so the clear icon depends only on hasText.
            if ((this.page.smsErrorIcon.getVisibility() == View.GONE)
                    && (this.page.hasText(this.page.smsCodeInput))) {
                this.page.smsClearIcon.setVisibility(View.VISIBLE);
            }
        } else {
            if (!this.page.checkSms())
                this.page.smsErrorIcon.setVisibility(View.VISIBLE);
            else {
                this.page.smsErrorIcon.setVisibility(View.GONE);
            }
            this.page.smsClearIcon.setVisibility(View.GONE);
        }
    }
}
