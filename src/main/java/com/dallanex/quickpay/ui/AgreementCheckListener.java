/*
 * Keeps the agreement checkbox icon in step with its checked state and logs each change as an
 * agree or disagree tracking event.
 */
package com.dallanex.quickpay.ui;

import android.widget.CompoundButton;

import com.dallanex.stats.EventTracker;
import com.dallanex.quickpay.ClassTags;
import com.dallanex.quickpay.util.ResourceUtil;

/**
 * Class: AgreementCheckListener
 * Description：协议选择监听器
 */
class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CardInputView page;
    /**
     * Drawable resource id applied while the box is checked.
     */
    final int checkedDrawable;

    AgreementCheckListener(CardInputView page, int drawable) {
        this.page = page;
        this.checkedDrawable = drawable;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The checked state uses the drawable given at construction; the unchecked state
            // always looks up the normal checkbox drawable by name.
            this.page.agreementCheckBox.setButtonDrawable(this.checkedDrawable);
            EventTracker.trackEvent(this.page.activity,
                    ClassTags.tagOf(CardInputView.class), "10100018", "同意",
                    false);
        } else {
            this.page.agreementCheckBox.setButtonDrawable(ResourceUtil
                    .getDrawableId(this.page.activity,
                            "ump_checkbox_normal"));
            EventTracker.trackEvent(this.page.activity,
                    ClassTags.tagOf(CardInputView.class), "10100018", "不同意",
                    false);
        }
    }
}
