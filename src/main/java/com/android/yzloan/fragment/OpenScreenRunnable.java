/*
 * Runnable that opens the bank card list screen. It reaches the activity through the fragment held
 * by the given ConfirmClickListener3 and keeps no state of its own.
 */
package com.android.yzloan.fragment;

import com.android.yzloan.view.YZContentScreen;

class OpenScreenRunnable implements Runnable {
    final ConfirmClickListener3 listener;

    OpenScreenRunnable(ConfirmClickListener3 confirmclicklistener3) {
        this.listener = confirmclicklistener3;
    }

    @Override
    public void run() {
        YZContentScreen.launch(listener.fragment.getActivity(), BankCardListFragment.classId);
    }
}
