/*
 * Does nothing when run; it fills the cancel slot of the no-chances dialog in LuckyDrawFragment2.
 */
package com.android.yzloan.fragment;

class NoopRunnable implements Runnable {
    final LuckyDrawFragment2 fragment;

    NoopRunnable(LuckyDrawFragment2 fragment2) {
        fragment = fragment2;
    }

    @Override
    public void run() {

    }
}
