/*
 * Click handler that RechargeWithdrawalFragment2 sets on the recharge amount view. Each click
 * opens the limit table screen from the fragment's activity, without passing any arguments.
 */
package com.android.yzloan.fragment;

import android.view.View;

import com.android.yzloan.view.YZContentScreen;

class OpenScreenClickListener2 implements View.OnClickListener {
    final RechargeWithdrawalFragment2 fragment;

    OpenScreenClickListener2(RechargeWithdrawalFragment2 rechargewithdrawalfragment2) {
        this.fragment = rechargewithdrawalfragment2;
    }

    @Override
    public void onClick(View view) {
        YZContentScreen.launch(fragment.getActivity(), LimitTableFragment.classId);
    }
}
