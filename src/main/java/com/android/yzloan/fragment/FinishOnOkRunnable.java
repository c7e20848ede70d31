package com.android.yzloan.fragment;

/**
 * Closes the hosting activity after the alert only when the server status is "1".
 */
class FinishOnOkRunnable implements Runnable {
    final MailAuthorizeFragment this$0;
    final String result;

    FinishOnOkRunnable(MailAuthorizeFragment fragment, String s) {
        this$0 = fragment;
        result = s;
    }

    @Override
    public void run() {
        if ("1".equals(result)) {
            this$0.getActivity().finish();
        }
    }
}
