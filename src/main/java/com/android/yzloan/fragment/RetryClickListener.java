/*
 * On click, stops the fragment's shake, re-enables the hand image so UpdateHandler swaps guide
 * images again, then calls postDelayedAction.
 */
package com.android.yzloan.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final GameFragment screen;

    RetryClickListener(GameFragment w) {
        screen = w;
    }

    @Override
    public void onClick(View v) {
        screen.stopShake();
        screen.handImage.setEnabled(true);
        screen.postDelayedAction();
    }
}
