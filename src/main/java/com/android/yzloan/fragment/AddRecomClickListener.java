/*
 * Forwards taps on the referral form's next button to the fragment's submit, which validates the
 * input and sends it.
 */
package com.android.yzloan.fragment;

import android.view.View;

class AddRecomClickListener implements View.OnClickListener {
	
	final AddRecomInfoFragment fragment;
	
	AddRecomClickListener(final AddRecomInfoFragment fragment) {
		this.fragment=fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.submit();
	}
}
