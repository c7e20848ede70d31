/*
 * Clickable span that opens the contract screen for the loan being confirmed, passing the
 * fragment's amount and term; no contract_type is put in the bundle, so the contract screen reads
 * type 0 and fetches the loan agreement.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import com.android.yzloan.view.YZContentScreen;

class AgreementClickSpan extends ClickableSpan {
	final EnsureBorrowFragment fragment;

	AgreementClickSpan(EnsureBorrowFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		Bundle args = new Bundle();
		args.putString("askAmount", fragment.askAmount);
		args.putString("totalNumber", fragment.totalNumber);
		YZContentScreen.launch(fragment.getActivity(),
				ContractContentFragment.fragmentId,
				args);
	}
}
