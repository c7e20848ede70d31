/*
 * Clickable span on a contract title. A tap opens ContractContentFragment with contract_type 1 and
 * the creditId from groupTitles at the group position fixed when the adapter built the span.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import com.android.yzloan.view.YZContentScreen;

class CreditContractSpan2 extends ClickableSpan {

	final ContractListAdapter adapter;
	final int position;

	CreditContractSpan2(ContractListAdapter contractlistadapter, int i) {
        super();
        this.adapter = contractlistadapter;
        position = i;
    }

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();

		bundle.putInt("contract_type", 1);

		bundle.putString("creditId", (String) adapter.fragment.groupTitles.get(position));

		YZContentScreen.launch(adapter.fragment.getActivity(),
				ContractContentFragment.fragmentId, bundle);

	}
}
