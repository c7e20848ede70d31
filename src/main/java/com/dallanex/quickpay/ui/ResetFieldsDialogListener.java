/*
 * For any dialog button, empties whichever of the SMS code and CVV inputs exist and shows the
 * error icon of each one cleared.
 */
package com.dallanex.quickpay.ui;

import android.content.DialogInterface;
import android.view.View;

class ResetFieldsDialogListener implements DialogInterface.OnClickListener {
    final CardInputView page;

    ResetFieldsDialogListener(CardInputView page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Either input may be null, and each is reset on its own.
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
