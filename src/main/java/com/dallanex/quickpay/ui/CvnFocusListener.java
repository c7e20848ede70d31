/*
 * When the CVV field gains focus, hides its error icon, logs the event and hides the soft
 * keyboard; on focus loss, shows the error icon only if checkCvv fails.
 */
package com.dallanex.quickpay.ui;

import android.view.View;

import com.dallanex.stats.EventTracker;
import com.dallanex.quickpay.ClassTags;
import com.dallanex.quickpay.util.CommonUtils;

/**
 * 获取CVV焦点变化监听器
 */
class CvnFocusListener implements View.OnFocusChangeListener {
    final CardInputView page;

    CvnFocusListener(CardInputView page) {
        this.page = page;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        //如果扩展键盘还在显示，隐藏键盘
        if (hasFocus) {
            this.page.cvvErrorIcon.setVisibility(View.GONE);
            EventTracker.trackEvent(this.page.activity,
                    ClassTags.tagOf(CardInputView.class), "10100012", true);
            // Runs on every focus gain, after the error icon is cleared and the event is logged.
            CommonUtils.hideKeyboard(this.page.activity);
        } else if (!this.page.checkCvv())
            this.page.cvvErrorIcon.setVisibility(View.VISIBLE);
        else
            this.page.cvvErrorIcon.setVisibility(View.GONE);
    }
}
