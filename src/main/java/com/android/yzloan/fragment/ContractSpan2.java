/*
 * Clickable text span that opens the contract content screen with contract_type 5 in its extras,
 * launched from the fragment's activity.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import com.android.yzloan.view.YZContentScreen;

class ContractSpan2 extends ClickableSpan {
    final WantBorrowFragment owner;

    ContractSpan2(WantBorrowFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View widget) {
        Bundle bundle = new Bundle();
        bundle.putInt("contract_type", 5);
        YZContentScreen.launchWithExtras(owner.getActivity(), ContractContentFragment.fragmentId, bundle);
    }
}
