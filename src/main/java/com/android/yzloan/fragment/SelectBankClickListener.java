/*
 * Opens the bank card list so the user can pick a card, passing bank_type "1" and launching for a
 * result from the fragment with code 1002. The fragment's onActivityResult then reads the chosen
 * card's name, number and id from the extras.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.view.View;

import com.android.yzloan.view.YZContentScreen;

class SelectBankClickListener implements View.OnClickListener {
    final RechargeWithdrawalFragment2 fragment;

    SelectBankClickListener(RechargeWithdrawalFragment2 rechargewithdrawalfragment2) {
        this.fragment = rechargewithdrawalfragment2;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("bank_type", "1");

        YZContentScreen.launchForResult(fragment, BankCardListFragment.classId, 1002, bundle);
    }
}
