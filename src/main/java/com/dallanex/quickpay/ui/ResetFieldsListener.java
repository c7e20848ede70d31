/*
 * Ignores which dialog button was pressed: empties the SMS code and CVV inputs that exist and
 * shows their error icons.
 */
package com.dallanex.quickpay.ui;

import android.content.DialogInterface;
import android.view.View;

/**
 * Class: ResetFieldsListener
 * Description：重置按钮监听器
 */
class ResetFieldsListener implements DialogInterface.OnClickListener {
    final CardInputView page;

    ResetFieldsListener(CardInputView page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null input is skipped, leaving its error icon as it was.
        if (this.page.smsCodeInput != null) {
            this.page.smsCodeInput.setText("");
            this.page.smsErrorIcon.setVisibility(View.VISIBLE);
        }
        if (this.page.cvvInput != null) {
            this.page.cvvInput.setText("");
            this.page.cvvErrorIcon.setVisibility(View.VISIBLE);
        }
    }
}
