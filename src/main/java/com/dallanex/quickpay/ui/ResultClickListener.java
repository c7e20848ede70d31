/*
 * Back-button handler for BindResultView; any click finishes the activity with "0000" and a
 * success message.
 */
package com.dallanex.quickpay.ui;

import android.view.View;

class ResultClickListener implements View.OnClickListener {
	final BindResultView resultView;

	ResultClickListener(BindResultView resultView) {
		this.resultView = resultView;
	}
	
	@Override
	public void onClick(View view) {
		resultView.activity.finishWithResult("0000", " 支付成功");
	}
}
