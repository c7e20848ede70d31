/*
 * When the animation ends, sets the image given at construction to GONE and cancels the animation;
 * with a null image nothing happens. Start and repeat events are ignored.
 */
package com.android.yzloan.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class HideImageListener implements Animation.AnimationListener {

    final GameFragment screen;
    final ImageView image;

    HideImageListener(GameFragment g, ImageView v) {
        screen = g;
        image = v;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (image != null) {
            image.setVisibility(View.GONE);
            animation.cancel();
        }
    }

}
