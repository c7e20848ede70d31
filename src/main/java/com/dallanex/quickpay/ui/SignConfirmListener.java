/*
 * Confirming the sign dialog ticks the agreement box, shows a signing progress message and then
 * submits the request.
 */
package com.dallanex.quickpay.ui;

import android.content.DialogInterface;

/**
 * 对话框
 */
class SignConfirmListener implements DialogInterface.OnClickListener {
    final CardInputView page;

    SignConfirmListener(CardInputView page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.page.agreementCheckBox.setChecked(true);
        this.page.progressDialog.show("正在签约...");
        this.page.submitRequest();
    }
}
