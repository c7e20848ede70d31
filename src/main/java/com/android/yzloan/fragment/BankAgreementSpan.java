/*
 * Clickable span on AddBankCardFragment2's agreement text. A tap opens ContractContentFragment in
 * a content screen with contract_type 2 and no credit id.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import com.android.yzloan.view.YZContentScreen;

class BankAgreementSpan extends ClickableSpan {

	final AddBankCardFragment2 fragment;

	BankAgreementSpan(AddBankCardFragment2 addbankcardfragment) {
        super();
        this.fragment = addbankcardfragment;
    }

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();

		bundle.putInt("contract_type",2);

		YZContentScreen.launch(fragment.getActivity(), ContractContentFragment.fragmentId, bundle);


	}

}
