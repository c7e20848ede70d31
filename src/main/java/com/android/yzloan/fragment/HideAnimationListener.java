/*
 * When the animation it listens to ends, sets the fragment's explode image to GONE so it leaves
 * the layout; start and repeat events are ignored.
 */
package com.android.yzloan.fragment;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

    final GameFragment screen;

    HideAnimationListener(GameFragment g) {
        screen = g;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        screen.explodeImage.setVisibility(View.GONE);
    }

}
