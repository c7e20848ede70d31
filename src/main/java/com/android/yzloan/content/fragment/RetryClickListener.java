/*
 * Click handler that reports a retry tap to the fragment as a wrong attempt through
 * onPatternWrong.
 */
package com.android.yzloan.content.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final PatternVerifyFragment fragment;

    RetryClickListener(PatternVerifyFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {
        fragment.onPatternWrong();
    }
}
