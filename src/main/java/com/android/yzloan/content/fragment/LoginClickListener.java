/*
 * Click handler that logs the user out and opens the login screen through the attempt-limited
 * fragment's logoutToLogin.
 */
package com.android.yzloan.content.fragment;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final AttemptLimitedVerifyFragment fragment;

    LoginClickListener(AttemptLimitedVerifyFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {
        fragment.logoutToLogin();
    }
}
