/*
 * Clickable span on a loan record's contract title: a tap opens the contract content screen with
 * contract_type 1 and the creditId at this span's group position in the fragment's creditIds,
 * which must still hold that index.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import com.android.yzloan.view.YZContentScreen;

class ContractOneSpan extends ClickableSpan {

    final LoanRecordAdapter adapter;
    final int groupPosition;

    ContractOneSpan(LoanRecordAdapter a, int g) {
        adapter = a;
        groupPosition = g;
    }

    @Override
    public void onClick(View widget) {
        Bundle args = new Bundle();
        args.putInt("contract_type", 1);
        args.putString("creditId", (String) adapter.fragment.creditIds
                .get(groupPosition));
        YZContentScreen.launch(adapter.fragment.getActivity(),
                ContractContentFragment.fragmentId, args);
    }
}
