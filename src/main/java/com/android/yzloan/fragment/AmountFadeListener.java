/*
 * When a fade on the right image ends, sets its amount side background and, 200 ms later, sends
 * message 104 through the fragment's handler, which UpdateHandler turns into hiding the right
 * image.
 */
package com.android.yzloan.fragment;

import android.os.Message;
import android.view.animation.Animation;

import com.android.yzloan.R;

class AmountFadeListener implements Animation.AnimationListener {

    final GameFragment screen;

    AmountFadeListener(GameFragment g) {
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
        screen.rightImage.setBackgroundResource(R.drawable.side_amount);
        Message msg = screen.handler.obtainMessage();
        msg.what = 104;
        screen.handler.sendMessageDelayed(msg, 200);
    }

}
