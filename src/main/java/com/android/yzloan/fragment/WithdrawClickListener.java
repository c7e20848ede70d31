/*
 * Click listener for the account screen's withdraw button that opens the content screen for
 * ShareFragment.ID.
 */
package com.android.yzloan.fragment;

import android.view.View;

import com.android.yzloan.view.YZContentScreen;

class WithdrawClickListener implements View.OnClickListener {

	WithdrawClickListener(LoanDataSource fragment) {
		this.fragment = fragment;
	}
	final LoanDataSource fragment;
	
	@Override
	public void onClick(View v) {
		YZContentScreen.launch(fragment.getActivity(), ShareFragment.ID);
	}
}
