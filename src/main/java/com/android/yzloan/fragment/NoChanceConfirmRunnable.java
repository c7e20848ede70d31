/*
 * Confirm action for the no-chances dialog: opens the share screen using the activity of the
 * fragment that owns the click listener.
 */
package com.android.yzloan.fragment;

import com.android.yzloan.view.YZContentScreen;

class NoChanceConfirmRunnable implements Runnable {
    final LuckyDrawClickListener owner;

    NoChanceConfirmRunnable(LuckyDrawClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        YZContentScreen.launch(owner.owner.getActivity(), ShareFragment.ID);
    }
}
