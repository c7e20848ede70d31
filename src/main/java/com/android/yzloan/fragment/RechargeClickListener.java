/*
 * Click listener for the account screen's recharge button that opens the content screen for
 * WantBorrowFragment.classHash.
 */
package com.android.yzloan.fragment;

import android.view.View;

import com.android.yzloan.view.YZContentScreen;

class RechargeClickListener implements View.OnClickListener {

	RechargeClickListener(LoanDataSource fragment) {
		this.fragment = fragment;
	}
	final LoanDataSource fragment;
	
	@Override
	public void onClick(View v) {
		YZContentScreen.launch(fragment.getActivity(), WantBorrowFragment.classHash);
	}

}
