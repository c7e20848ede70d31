/*
 * Listens for clicks on the mail authorization confirm button and forwards each one to
 * submitAuthorization, which checks the inputs and then sends the request.
 */
package com.android.yzloan.fragment;

import android.view.View;

class AuthorizeClickListener implements View.OnClickListener {
    final MailAuthorizeFragment fragment;

    AuthorizeClickListener(MailAuthorizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitAuthorization();
    }
}
