/*
 * Clickable span on the loan line of a contract row. A tap opens RepayWaterFragment with the
 * creditId from groupTitles at the group position captured at construction. Unlike the contract
 * spans, it sets no contract_type.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import com.android.yzloan.view.YZContentScreen;

class LoanContractSpan extends ClickableSpan {

	final ContractListAdapter adapter;
	final int position;

	LoanContractSpan(ContractListAdapter contractlistadapter, int i) {
        super();
        this.adapter = contractlistadapter;
        position = i;
    }

	@Override
	public void onClick(View widget) {

		Bundle bundle = new Bundle();

		bundle.putString("creditId", (String) adapter.fragment.groupTitles.get(position));

		YZContentScreen.launch(adapter.fragment.getActivity(),
				RepayWaterFragment.classId, bundle);

	}

}
