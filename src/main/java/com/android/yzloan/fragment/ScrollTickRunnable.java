package com.android.yzloan.fragment;

/**
 * Advances the winner list one row per second, wrapping to the top, and reposts itself
 * indefinitely.
 */
class ScrollTickRunnable implements Runnable {
    final LuckyDrawFragment2 this$0;

    ScrollTickRunnable(LuckyDrawFragment2 fragment2) {
        this$0 = fragment2;
    }

    @Override
    public void run() {
        int totalItems = this$0.prizeItems.size();
        this$0.scrollIndex++;
        // With an empty list this resets to 0 each tick.
        if (this$0.scrollIndex >= totalItems) {
            this$0.scrollIndex = 0;
        }
        this$0.winnerList.setSelection(this$0.scrollIndex);
        this$0.handler.postDelayed(this, 1000);
    }
}
