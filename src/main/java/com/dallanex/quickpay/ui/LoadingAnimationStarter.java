/*
 * Starts the loading frame animation once posted via View.post; the view's background must be an
 * AnimationDrawable, or the cast fails.
 */
package com.dallanex.quickpay.ui;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

class LoadingAnimationStarter implements Runnable {
    final PayLoadingView owner;
    final ImageView view;

    LoadingAnimationStarter(PayLoadingView owner, ImageView view) {
        this.owner = owner;
        this.view = view;
    }

    public void run() {
        ((AnimationDrawable) view.getBackground()).start();
    }
}
