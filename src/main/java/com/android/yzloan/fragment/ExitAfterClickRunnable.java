/*
 * Runnable that calls finish on the fragment's activity first, then launches the transaction
 * records screen from that same activity, so the records screen takes this one's place.
 */
package com.android.yzloan.fragment;

import com.android.yzloan.view.YZContentScreen;

class ExitAfterClickRunnable implements Runnable {
    final RechargeWithdrawalFragment fragment;

    ExitAfterClickRunnable(RechargeWithdrawalFragment rechargewithdrawalfragment) {
        this.fragment = rechargewithdrawalfragment;
    }

    @Override
    public void run() {
        fragment.getActivity().finish();
        YZContentScreen.launch(fragment.getActivity(), TransactionRecordsFragment.classId);
    }
}
