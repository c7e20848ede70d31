/*
 * Runs when the spinner animation ends after a wheel tap. It hides and stops the spinner, then
 * asks LuckyDrawFragment for the draw result; the response to that request drives the wheel's
 * result animation.
 */
package com.android.yzloan.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

class LuckyDrawStopRunnable implements Runnable {
    final LuckyDrawClickListener owner;

    LuckyDrawStopRunnable(LuckyDrawClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.spinnerView.setVisibility(View.INVISIBLE);
        ((AnimationDrawable) owner.owner.spinnerView.getBackground()).stop();
        owner.owner.loadDrawResult();
    }
}
