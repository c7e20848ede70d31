/*
 * Clickable span that RepayPlanFragment sets over its agreement text; a tap opens
 * ContractContentFragment in a content screen, with contract_type set to 1 in the arguments
 * bundle.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import com.android.yzloan.view.YZContentScreen;

class ContractLinkSpan extends ClickableSpan {

	final RepayPlanFragment planFragment;
	ContractLinkSpan(RepayPlanFragment planFragment){
		this.planFragment = planFragment;
	}
	@Override
	public void onClick(View widget) {
		Bundle data = new Bundle();
		data.putInt("contract_type", 1);
		YZContentScreen.launch(planFragment.getActivity(), ContractContentFragment.fragmentId, data);
	}

}
