/*
 * Completion callback for the draw-again wheel animation. Its run body is empty, so nothing
 * follows that animation.
 */
package com.android.yzloan.fragment;

class LuckyDrawEndRunnable implements Runnable {
    final LuckyDrawClickListener owner;

    LuckyDrawEndRunnable(LuckyDrawClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
