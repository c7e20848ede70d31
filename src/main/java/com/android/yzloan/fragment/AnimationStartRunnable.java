/*
 * Starts the AnimationDrawable it was built with. LuckyDrawFragment.playAnimation posts it to a
 * view, so the start happens on that view's message queue.
 */
package com.android.yzloan.fragment;

import android.graphics.drawable.AnimationDrawable;

class AnimationStartRunnable implements Runnable {
    private final LuckyDrawFragment owner;
    private final AnimationDrawable drawable;

    AnimationStartRunnable(LuckyDrawFragment owner, AnimationDrawable drawable) {
        this.owner = owner;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        drawable.start();
    }
}
