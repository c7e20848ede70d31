/*
 * Runs when the wheel's no-win animation has played through. It stops that animation, centres the
 * result panel at the wheel's current width 30dp from the top and shows the draw-again button.
 * Unlike ChanceLayoutRunnable, it never shows the invite button.
 */
package com.android.yzloan.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.android.yzloan.util.AppUtils;

class NoChanceLayoutRunnable implements Runnable {
    private final LuckyDrawFragment owner;

    NoChanceLayoutRunnable(LuckyDrawFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ((AnimationDrawable) owner.wheelImage.getBackground()).stop();
        int width = owner.wheelImage.getWidth();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        int top = 30;
        params.topMargin = AppUtils.dpToPx(owner.getActivity(), top);
        owner.resultLayout.setLayoutParams(params);
        owner.drawButton.setVisibility(View.VISIBLE);
    }
}
