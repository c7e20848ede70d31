/*
 * Is passed to AppUtils.playFrameAnimation together with the fragment's handler. When run, it
 * hides the overlay, stops its AnimationDrawable, sends the draw request and locks all three cards
 * until the draw button re-enables them.
 */
package com.android.yzloan.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

class HideAnimationRunnable implements Runnable {
    final LuckyDrawFragment2 fragment;
    /**
     * Holds the overlay view that playCardAnimation passes in, not the card itself.
     */
    final ImageView card;

    HideAnimationRunnable(LuckyDrawFragment2 fragment2, ImageView imageView) {
        fragment = fragment2;
        card = imageView;
    }

    @Override
    public void run() {
        card.setVisibility(View.INVISIBLE);
        ((AnimationDrawable) card.getBackground()).stop();
        fragment.drawPrize();
        fragment.cardOne.setClickable(false);
        fragment.cardTwo.setClickable(false);
        fragment.cardThree.setClickable(false);
    }
}
