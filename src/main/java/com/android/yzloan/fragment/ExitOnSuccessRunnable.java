/*
 * Used by RechargeWithdrawalFragment2 as the alert action after a successful withdrawal. It
 * finishes the activity and then opens transaction records.
 */
package com.android.yzloan.fragment;

import com.android.yzloan.view.YZContentScreen;

class ExitOnSuccessRunnable implements Runnable {
    final RechargeWithdrawalFragment2 fragment;

    ExitOnSuccessRunnable(RechargeWithdrawalFragment2 rechargewithdrawalfragment2) {
        this.fragment = rechargewithdrawalfragment2;
    }

    @Override
    public void run() {
        fragment.getActivity().finish();
        YZContentScreen.launch(fragment.getActivity(), TransactionRecordsFragment.classId);
    }
}
