/*
 * Opens the contract screen when AddBankCardFragment's protocol link is tapped, reading the
 * fragment's supportChannel at click time.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.view.View;

import com.android.yzloan.view.YZContentScreen;

class ContractClickListener implements View.OnClickListener {
    final AddBankCardFragment fragment;

    ContractClickListener(AddBankCardFragment addBankCardFragment) {
        this.fragment = addBankCardFragment;
    }

    @Override
    public void onClick(View v) {
        int contractType = 6;
        // Channel "00320007" selects contract type 7; any other value, including null, selects 6.
        if("00320007".equals(fragment.supportChannel)){
            contractType = 7;
            
        } else {
            contractType =6;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("contract_type", contractType);
        YZContentScreen.launch(fragment.getActivity(), ContractContentFragment.fragmentId, bundle);
    }
}
