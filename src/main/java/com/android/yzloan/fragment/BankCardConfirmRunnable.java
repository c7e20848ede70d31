/*
 * Confirm action for the bind-bank-card alert in the personal info grid: opens the bank card list
 * screen from the owning fragment's activity.
 */
package com.android.yzloan.fragment;

import com.android.yzloan.view.YZContentScreen;

class BankCardConfirmRunnable implements Runnable {
    final ItemClickListener2 owner;

    BankCardConfirmRunnable(ItemClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        YZContentScreen.launch(owner.owner.getActivity(), BankCardListFragment.classId);
    }
}
