/*
 * On focus gain, wipes a masked phone number, logs the event and shows the clear icon if text
 * remains. On focus loss, runs checkPhone to set the error icon and hides the clear icon.
 */
package com.dallanex.quickpay.ui;

import android.view.View;

import com.dallanex.stats.EventTracker;
import com.dallanex.quickpay.ClassTags;

/**
 * 手机号焦点监听
 */
class SecretFocusListener implements View.OnFocusChangeListener {
    final CardInputView page;

    SecretFocusListener(CardInputView page) {
        this.page = page;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        //获得焦点
        if (hasFocus) {
            // A "*" means the shown number is masked, so both the field and the stored bind-detail
            // phone are reset to empty.
            if (this.page.phoneInput.getText().toString().contains("*")) {
                this.page.phoneInput.setText("");
                this.page.payParams.getBindDetail().setPhone("");
            }
            EventTracker.trackEvent(this.page.activity,
                    ClassTags.tagOf(CardInputView.class), "10100013",
                    true);
            this.page.phoneErrorIcon.setVisibility(View.GONE);
            // The error icon was just hidden, so this reduces to whether the phone field has text.
            if ((this.page.phoneErrorIcon.getVisibility() == View.GONE)
                    && (this.page.hasText(this.page.phoneInput))) {
                this.page.phoneClearIcon.setVisibility(View.VISIBLE);
            }
        } else {
            //输入框失去焦点
            if (!this.page.checkPhone()) {
                this.page.phoneErrorIcon.setVisibility(View.VISIBLE);
            } else {
                this.page.phoneErrorIcon.setVisibility(View.GONE);
            }
            this.page.phoneClearIcon.setVisibility(View.GONE);
        }
    }
}
