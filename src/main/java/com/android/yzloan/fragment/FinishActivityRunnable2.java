/*
 * Runnable that finishes the activity hosting the given pay-password fragment; it is used as a
 * dialog action.
 */
package com.android.yzloan.fragment;

class FinishActivityRunnable2 implements Runnable {
    final PayPasswordChangeFragment fragment;

    FinishActivityRunnable2(PayPasswordChangeFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        fragment.getActivity().finish();
    }
}
