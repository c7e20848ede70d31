/*
 * Runs on the fragment's payHandler after the delay posted in onComplete, dismissing the success
 * dialog and then starting MobileSecurePayer with the decrypted pay info; passing payHandler
 * routes the result back to the fragment's PayCallback.
 */
package com.android.yzloan.fragment;

import android.app.AlertDialog;

import com.yintong.pay.utils.MobileSecurePayer;

class PayRunnable implements Runnable {
    final AddBankCardFragment fragment;
    final AlertDialog dialog;
    final MobileSecurePayer msp;
    final String payInfo;

    PayRunnable(AddBankCardFragment addBankCardFragment, AlertDialog dialog,
            MobileSecurePayer msp, String payInfo) {
        this.fragment = addBankCardFragment;
        this.dialog = dialog;
        this.msp = msp;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        dialog.dismiss();
        msp.pay(payInfo, fragment.payHandler, 1, fragment.getActivity(), false);
    }
}
