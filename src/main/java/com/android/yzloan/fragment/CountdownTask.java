/*
 * Each run lowers timeLeft and re-posts itself in 1 s while it stays between 1 and 12, else stops
 * and calls showResult (1 becomes 0 and ends); every run sends message 102 to redraw the
 * countdown.
 */
package com.android.yzloan.fragment;

import android.os.Message;

class CountdownTask implements Runnable {

    final GameFragment screen;

    CountdownTask(GameFragment g) {
        screen = g;
    }

    @Override
    public void run() {
        screen.timeLeft--;

        if ((screen.timeLeft <= 12) && (screen.timeLeft > 0)) {
            screen.handler.postDelayed(this, 1000);
        } else {
            screen.handler.removeCallbacks(this);
            screen.showResult();
        }

        Message msg = screen.handler.obtainMessage();
        msg.what = 102;
        screen.handler.sendMessage(msg);
    }
}
