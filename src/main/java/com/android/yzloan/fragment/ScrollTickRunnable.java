/*
 * Advances the winners list by one row per tick, wrapping to the first row after the last, then
 * reposts itself one second later on the fragment's handler. For example, with 5 items the index
 * goes 1, 2, 3, 4, 0. startScroll removes a running loop before starting a new one.
 */
package com.android.yzloan.fragment;

class ScrollTickRunnable implements Runnable {
    final LuckyDrawFragment2 fragment;

    ScrollTickRunnable(LuckyDrawFragment2 fragment2) {
        fragment = fragment2;
    }

    @Override
    public void run() {
        int totalItems = fragment.prizeItems.size();
        fragment.scrollIndex++;
        if (fragment.scrollIndex >= totalItems) {
            fragment.scrollIndex = 0;
        }
        fragment.winnerList.setSelection(fragment.scrollIndex);
        fragment.handler.postDelayed(this, 1000);
    }
}
