/*
 * Tapping the bottom hint copies the account balance into the amount field and puts the cursor
 * after the last digit. The balance is truncated to whole yuan, so 1234.56 becomes "1234".
 */
package com.android.yzloan.product;

import android.view.View;

/**
 * 填充最大可投资金额
 *
 */
class FillMaxAmountListener implements View.OnClickListener {
	final ProductInfoFragment owner;

	FillMaxAmountListener(ProductInfoFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String amount = String.valueOf((int) owner.availableBalance);
		owner.amountInput.setText(amount);
		owner.amountInput.setSelection(amount.length());
	}
}
