/*
 * Delayed task posted after a successful repayment order. It dismisses the notice dialog first,
 * then hands the decrypted payment data to the payer together with the fragment's result handler
 * and activity.
 */
package com.android.yzloan.fragment;

import android.app.AlertDialog;

import com.yintong.pay.utils.MobileSecurePayer;

class PayRunnable2 implements Runnable {
	final RepayOnlineConfirmFragment fragment;
	final AlertDialog dialog;
	final MobileSecurePayer payer;
	final String payData;
	PayRunnable2(RepayOnlineConfirmFragment fragment, AlertDialog dialog,
			MobileSecurePayer payer, String payData) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.payer = payer;
		this.payData = payData;
	}
	public void run() {
		dialog.dismiss();
		payer.pay(payData, fragment.uiHandler,
				1, fragment.getActivity(), false);
	}
}
