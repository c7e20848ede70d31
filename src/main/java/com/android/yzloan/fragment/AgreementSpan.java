/*
 * Clickable span for the agreement text on the online repayment screen; a tap uses the owner
 * fragment's activity to open a content screen with PayPasswordChangeFragment's id.
 */
package com.android.yzloan.fragment;

import android.text.style.ClickableSpan;
import android.view.View;

import com.android.yzloan.view.YZContentScreen;

/**
 * 协议span
 * 
 */
class AgreementSpan extends ClickableSpan {
	final RepayOnlineFragment owner;
	AgreementSpan(RepayOnlineFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View widget) {
		YZContentScreen.launch(owner.getActivity(),
				PayPasswordChangeFragment.FRAGMENT_ID);
	}
}
