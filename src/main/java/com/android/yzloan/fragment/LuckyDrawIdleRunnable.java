/*
 * Callback for the wheel animation played when the lucky draw view is created. Its run body is
 * empty.
 */
package com.android.yzloan.fragment;

class LuckyDrawIdleRunnable implements Runnable {
    final LuckyDrawFragment owner;

    LuckyDrawIdleRunnable(LuckyDrawFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
