/*
 * Cancel action for the no-chances dialog. Its run body is empty, so cancelling starts no further
 * work.
 */
package com.android.yzloan.fragment;

class NoChanceCancelRunnable implements Runnable {
    final LuckyDrawClickListener owner;

    NoChanceCancelRunnable(LuckyDrawClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

    }
}
