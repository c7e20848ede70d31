/*
 * Opens BankCardListFragment for a result when the card row is tapped, with request code 1002 and
 * bank_type "1". The fragment's onActivityResult then reads back the chosen card.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.view.View;

import com.android.yzloan.view.YZContentScreen;

class BankCardClickListener2 implements android.view.View.OnClickListener
{
	BankCardClickListener2(RechargeWithdrawalFragment ref){
		this.fragment=ref;
	}
	final RechargeWithdrawalFragment fragment;
	@Override
	public void onClick(View v) {
		Bundle args = new Bundle();
		args.putString("bank_type", "1");
		YZContentScreen.launchForResult(fragment, BankCardListFragment.classId, 1002, args);
	}
}
