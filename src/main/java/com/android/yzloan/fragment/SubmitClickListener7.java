/*
 * Submit-button handler for RechargeWithdrawalFragment2. While the bank selection row is on screen
 * it runs the fragment's checks and request; otherwise it opens the bank card list, matching the
 * add-card label that onComplete sets in that case.
 */
package com.android.yzloan.fragment;

import android.view.View;

import com.android.yzloan.view.YZContentScreen;

class SubmitClickListener7 implements View.OnClickListener {
    final RechargeWithdrawalFragment2 fragment;

    SubmitClickListener7(RechargeWithdrawalFragment2 rechargewithdrawalfragment2) {
        this.fragment = rechargewithdrawalfragment2;
    }

    @Override
    public void onClick(View view) {
        // isShown also requires every ancestor view to be visible, not just this row.
        if (fragment.bankSelectLayout.isShown()) {
            fragment.submit();
            return;
        } else {
            YZContentScreen.launch(fragment.getActivity(), BankCardListFragment.classId);
            return;
        }
    }
}
