/*
 * Runnable that calls finish on the fragment's current activity, then uses that same activity to
 * launch the transaction records screen in its place.
 */
package com.android.yzloan.fragment;

import com.android.yzloan.view.YZContentScreen;

class ExitAfterShowRunnable implements Runnable {
    final RechargeWithdrawalFragment fragment;

    ExitAfterShowRunnable(RechargeWithdrawalFragment rechargewithdrawalfragment) {
        this.fragment = rechargewithdrawalfragment;
    }

    @Override
    public void run() {
        fragment.getActivity().finish();
        YZContentScreen.launch(fragment.getActivity(), TransactionRecordsFragment.classId);
    }
}
