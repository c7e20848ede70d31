/*
 * Handles the submit button. With the card row shown it runs submitPayment; without it, it opens
 * BankCardListFragment (not for a result), matching the "添加银行卡" label onComplete sets.
 */
package com.android.yzloan.fragment;

import android.view.View;

import com.android.yzloan.view.YZContentScreen;

class SubmitClickListener6 implements android.view.View.OnClickListener
{
	SubmitClickListener6(RechargeWithdrawalFragment ref){this.fragment=ref;
	}
	final RechargeWithdrawalFragment fragment;

	@Override
	public void onClick(View v) {
         if (fragment.bankCardLayout.isShown()) {
			 fragment.submitPayment();
         } else {
			 YZContentScreen.launch(fragment.getActivity(), BankCardListFragment.classId);
         }
	}
}
