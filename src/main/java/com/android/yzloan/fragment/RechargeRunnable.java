/*
 * Confirm action of the first-recharge dialog: opens the recharge/withdrawal screen in the
 * fragment's activity, with the type argument set to 0.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;

import com.android.yzloan.view.YZContentScreen;

class RechargeRunnable implements Runnable {
	
	final RedPackageFragment fragment;
	
	RechargeRunnable(RedPackageFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		Bundle bundle = new Bundle();
		bundle.putInt(RechargeWithdrawalFragment.ARG_TYPE_KEY, 0);
		YZContentScreen.launch(fragment.getActivity(), RechargeWithdrawalFragment.FRAGMENT_ID, bundle); 	
	}
}
