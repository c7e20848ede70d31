/*
 * Runs when the wheel's prize animation has played through. It stops that animation, resizes the
 * result panel to the wheel's current width and shows the draw-again button.
 */
package com.android.yzloan.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.android.yzloan.util.AppUtils;

class ChanceLayoutRunnable implements Runnable {
    final LuckyDrawFragment owner;

    ChanceLayoutRunnable(LuckyDrawFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ((AnimationDrawable) owner.wheelImage.getBackground()).stop();
        int width = owner.wheelImage.getWidth();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
        int top;
        // noPrize is set by LuckyDrawFragment.onComplete when the grade is not 1 to 3. Such a
        // result is centred 30dp down. A real prize sits 80dp down, centred horizontally, and also
        // reveals the invite button.
        if (owner.noPrize) {
            params.gravity = Gravity.CENTER;
            top = 30;
        } else {
            params.gravity = Gravity.CENTER_HORIZONTAL;
            top = 80;
            owner.inviteButton.setVisibility(View.VISIBLE);
        }
        params.topMargin = AppUtils.dpToPx(owner.getActivity(), top);
        owner.resultLayout.setLayoutParams(params);
        owner.drawButton.setVisibility(View.VISIBLE);
    }
}
