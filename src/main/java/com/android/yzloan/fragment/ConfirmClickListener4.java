/*
 * Click listener that forwards a tap on the pay button to the confirm fragment's submitPayment,
 * which checks the input and sends the request.
 */
package com.android.yzloan.fragment;

import android.view.View;

/**
 * 支付按钮点击后提交支付
 * 
 */
class ConfirmClickListener4 implements View.OnClickListener {
	final RepayOnlineConfirmFragment owner;
	ConfirmClickListener4(RepayOnlineConfirmFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.submitPayment();
	}
}
