/*
 * Runnable whose run does nothing; it only keeps a GameFragment reference.
 */
package com.android.yzloan.fragment;

class EmptyRunnable2 implements Runnable {

    @SuppressWarnings("unused")
    final GameFragment screen;

    EmptyRunnable2(GameFragment g) {
        screen = g;
    }

    @Override
    public void run() {
    }

}
