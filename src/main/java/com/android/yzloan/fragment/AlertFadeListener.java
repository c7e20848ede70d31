/*
 * When a fade on the left image ends, sets its pink side background and, 100 ms later, sends
 * message 103 through the fragment's handler, which UpdateHandler turns into hiding the left
 * image.
 */
package com.android.yzloan.fragment;

import android.os.Message;
import android.view.animation.Animation;

import com.android.yzloan.R;

class AlertFadeListener implements Animation.AnimationListener {

    final GameFragment screen;

    AlertFadeListener(GameFragment g) {
        screen = g;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        screen.leftImage.setBackgroundResource(R.drawable.side_pink);
        Message msg = screen.handler.obtainMessage();
        msg.what = 103;
        screen.handler.sendMessageDelayed(msg, 100);
    }

}
