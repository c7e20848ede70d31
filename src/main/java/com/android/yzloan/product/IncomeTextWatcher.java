/*
 * Recomputes the expected-profit label each time the amount field changes. Profit is productRate
 * times the entered amount times the timeLimit days, divided by 360, computed through the
 * PreciseMath helpers.
 */
package com.android.yzloan.product;

import android.text.Editable;
import android.text.TextWatcher;

import com.android.yzloan.util.AppUtils;
import com.android.yzloan.util.PreciseMath;

class IncomeTextWatcher implements TextWatcher {
	final ProductInfoFragment owner;

	IncomeTextWatcher(ProductInfoFragment owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		double productRate = AppUtils.parseDoubleSafe(String.valueOf(owner.productRate));
		double investRaw = AppUtils.parseDoubleSafe(s
				.toString());
		double investAmount = PreciseMath.multiply2(productRate,
				investRaw);
		double timeLimitValue = AppUtils
				.parseDoubleSafe(owner.timeLimit);
		investAmount = PreciseMath.multiply2(investAmount,
				timeLimitValue);
		investAmount = PreciseMath.divide2(investAmount, 360.0);
		// Example: productRate 0.12, amount 1000 and timeLimit "30" give 0.12×1000×30/360 = 10,
		// shown with two decimals. Amounts under 100 clear the label instead.
		if (investRaw < 100) {
			owner.expectedProfitView
					.setText("");
		} else {
			String currentAmount = AppUtils
					.formatTwoDecimals(String
							.valueOf(investAmount));
			owner.expectedProfitView
					.setText("(收益:"
							+ currentAmount + "元)");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// no-op
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// no-op
	}
}
