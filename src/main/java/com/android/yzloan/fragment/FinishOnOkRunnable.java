/*
 * Runs when the authorization result alert is confirmed and closes the host activity only when the
 * status is exactly "1". Any other status leaves the form open.
 */
package com.android.yzloan.fragment;

class FinishOnOkRunnable implements Runnable {
    final MailAuthorizeFragment fragment;
    final String result;

    FinishOnOkRunnable(MailAuthorizeFragment fragment, String s) {
        this.fragment = fragment;
        result = s;
    }

    @Override
    public void run() {
        if ("1".equals(result)) {
            fragment.getActivity().finish();
        }
    }
}
