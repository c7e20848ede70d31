/*
 * Makes the agreement text clickable. A tap opens the contract screen with a contract_type extra.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import com.android.yzloan.view.YZContentScreen;

class ContractSpan extends ClickableSpan {
	
	final LoanDetailFragment fragment;

	ContractSpan(LoanDetailFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onClick(View widget) {

		Bundle bundle = new Bundle();

		// The contract screen receives type 1 from this span.
		bundle.putInt("contract_type", 1);
		
		YZContentScreen.launchWithExtras(fragment.getActivity(), ContractContentFragment.fragmentId, bundle);

	}
}
