package com.android.yzloan.fragment;

import android.view.View;

/**
 * Only the share button acts here, and it resets the game; the restart branch does nothing.
 */
class ActionClickListener2 implements View.OnClickListener {

    final GameFragment screen;

    ActionClickListener2(GameFragment g) {
        screen = g;
    }

    @Override
    public void onClick(View v) {
        if (v == screen.shareButton) {
            screen.resetGame();
        } else if (v == screen.restartButton) {
        }
    }

}
