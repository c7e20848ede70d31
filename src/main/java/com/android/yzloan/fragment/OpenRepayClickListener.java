/*
 * Bound to the plan screen's pay button: opens RepayOnlineFragment with the plan fragment's nowPay
 * and laveRepay. laveRepay is set after any successful plan response, but nowPay only after one
 * that carries overdue terms, so either may still be null.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.view.View;

import com.android.yzloan.view.YZContentScreen;

class OpenRepayClickListener implements View.OnClickListener{
	final RepayPlanFragment planFragment;
	OpenRepayClickListener(RepayPlanFragment planFragment) {
		this.planFragment = planFragment;
	}
	
	@Override
	public void onClick(View view) {
		Bundle data = new Bundle();
		data.putString("nowpay", planFragment.nowPay);
		data.putString("laveRepay", planFragment.laveRepay);
		YZContentScreen.launch(planFragment.getActivity(), RepayOnlineFragment.FRAGMENT_ID, data);
	}
}
