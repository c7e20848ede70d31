/*
 * Pay button handler for RepayOnlineFragment: while the bank info layout is not shown it runs bank
 * selection instead; once it is shown, it validates the typed amount and then calls submitPayment.
 */
package com.android.yzloan.fragment;

import android.text.TextUtils;
import android.view.View;

import com.android.yzloan.util.AppUtils;
import com.android.yzloan.util.MessageUtil;

class RepayAmountClickListener implements View.OnClickListener {
	final RepayOnlineFragment fragment;
	
	RepayAmountClickListener(RepayOnlineFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		if(!fragment.bankInfoLayout.isShown()) {
			fragment.chooseBank();
		} else {
			String amount = fragment.repayAmountEdit.getText().toString().trim();
			String formatAmount = "";
			if(TextUtils.isEmpty(amount)) {
				MessageUtil.showMessage(fragment.getActivity(), "还款金额不能为空");
				return;
			}
			// A lone decimal point passes the empty check, so it is rejected here separately.
			if(".".equals(amount)){
				MessageUtil.showMessage(fragment.getActivity(), "还款金额不能只为小数点");
				return;
			}
			formatAmount = AppUtils.formatWithPattern(amount, "0.00");
			// The minimum is checked on the two-decimal form; for example, input "0" parses to 0.0
			// and is refused.
			if(AppUtils.parseDoubleSafe(formatAmount)<0.01) {
				MessageUtil.showMessage(fragment.getActivity(), "最小金额应大于等于0.01元");
				return;
			}
			fragment.submitPayment();
		}
	}
}
