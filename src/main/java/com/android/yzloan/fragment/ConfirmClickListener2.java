/*
 * Click listener for the confirm button. Each click goes to RechargeConfirmFragment.submitPayment,
 * which checks the password and sends the recharge request.
 */
package com.android.yzloan.fragment;

import android.view.View;

class ConfirmClickListener2 implements View.OnClickListener {
    final RechargeConfirmFragment fragment;

    ConfirmClickListener2(RechargeConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.submitPayment();
    }
}
