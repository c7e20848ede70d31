/*
 * OK action of the insufficient-balance dialog: it opens the recharge page with the shortfall
 * prefilled.
 */
package com.android.yzloan.product;

import android.os.Bundle;

import com.android.yzloan.fragment.RechargeWithdrawalFragment;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.view.YZContentScreen;

class RechargeRunnable implements Runnable {
	final InvestClickListener owner;
	final double amount;

	RechargeRunnable(InvestClickListener owner, double amount) {
		this.owner = owner;
		this.amount = amount;
	}

	@Override
	public void run() {
		// 去充值
		Bundle args = new Bundle();

		args.putString("user_avlBal", AppUtils.formatNumber(
				owner.owner.availableBalance, "0.00"));
		args.putInt(RechargeWithdrawalFragment.ARG_TYPE_KEY, 0);
		// The shortfall is the entered amount minus the balance: 1000 entered with a balance of
		// 300.5 passes 699.5. Type 0 and the "0.00"-formatted balance go along with it.
		args.putDouble(RechargeWithdrawalFragment.ARG_AMOUNT_KEY, amount
				- owner.owner.availableBalance);
		YZContentScreen.launch(owner.owner.getActivity(),
				RechargeWithdrawalFragment.FRAGMENT_ID, args);
	}
}
