package com.android.yzloan.fragment;

import android.view.View;

/**
 * The restart button resets the game; the share branch does nothing.
 */
class ActionClickListener2 implements View.OnClickListener {

    final GameFragment screen;

    ActionClickListener2(GameFragment g) {
        screen = g;
    }

    @Override
    public void onClick(View v) {
        if (v == screen.shareButton) {
        } else if (v == screen.restartButton) {
            screen.resetGame();
        }
    }

}
