/*
 * Click handler for the forgot-pattern link that hands the tap to the fragment's onForgotPattern,
 * leaving the outcome to the subclass.
 */
package com.android.yzloan.content.fragment;

import android.view.View;

class ForgotClickListener implements View.OnClickListener {
    final PatternVerifyFragment fragment;

    ForgotClickListener(PatternVerifyFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {
        fragment.onForgotPattern();
    }
}
