/*
 * Makes the agreement label clickable: a click opens the contract content screen with
 * contract_type 1 and the creditId set from the last successful loan info reply.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import com.android.yzloan.view.YZContentScreen;

class CreditContractSpan extends ClickableSpan {
    final MyAccountFragment owner;

    CreditContractSpan(MyAccountFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Bundle args = new Bundle();
        args.putInt("contract_type", 1);
        args.putString("creditId", owner.creditId);
        YZContentScreen.launchWithExtras(owner.getActivity(), ContractContentFragment.fragmentId, args);
    }
}
