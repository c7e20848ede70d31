package com.android.yzloan.fragment;

import android.view.View;

/**
 * Submits the mailbox form when the confirm button is tapped.
 */
class AuthorizeClickListener implements View.OnClickListener {
    final MailAuthorizeFragment this$0;

    AuthorizeClickListener(MailAuthorizeFragment fragment) {
        this$0 = fragment;
    }

    @Override
    public void onClick(View v) {
        this$0.submitAuthorization();
    }
}
