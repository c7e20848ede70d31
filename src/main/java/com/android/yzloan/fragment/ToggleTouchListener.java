/*
 * Drives the tap game from touches on its view. Each single-finger press counts a tap, sends a
 * guide-image message, shows one side image and slides toward it, switching sides on every press.
 * It also sets the shake background, adds a flying view and schedules a tick. Moving or lifting
 * the finger resets the background to the first shake frame.
 */
package com.android.yzloan.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.android.yzloan.R;

class ToggleTouchListener implements View.OnTouchListener {

    final GameFragment screen;

    ToggleTouchListener(GameFragment g) {
        screen = g;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // The mask strips the pointer-index bits so that only the action itself is compared.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Only a one-finger press counts as a tap.
                if (event.getPointerCount() == 1) {
                    screen.clickCount++;

                    // Stops the hand's frame animation only when its background is an
                    // AnimationDrawable that is running.
                    if (screen.handImage.getBackground() instanceof AnimationDrawable) {
                        if (((AnimationDrawable) screen.handImage.getBackground()).isRunning()) {
                            ((AnimationDrawable) screen.handImage.getBackground()).stop();
                        }
                    }

                    // Parity picks the side: the first press makes clickCount 1, which is odd, so
                    // it sends 106 and slides left; the second makes it 2, which is even, so it
                    // sends 105 and slides right.
                    if (screen.clickCount % 2 == 0) {
                        Message msg = screen.handler.obtainMessage();
                        msg.what = 105;
                        screen.handler.sendMessage(msg);
                        screen.rightImage.setVisibility(View.VISIBLE);
                        screen.slideRight();
                    } else {
                        Message msg = screen.handler.obtainMessage();
                        msg.what = 106;
                        screen.handler.sendMessage(msg);
                        screen.leftImage.setVisibility(View.VISIBLE);
                        screen.slideLeft();
                    }

                    screen.scrollView.setBackgroundResource(R.drawable.shake2);
                    screen.addFlyingView();
                    screen.scheduleTick();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                screen.scrollView.setBackgroundResource(R.drawable.shake1);
                break;
            case MotionEvent.ACTION_UP:
                screen.scrollView.setBackgroundResource(R.drawable.shake1);
                break;
        }

        // Returning true consumes every event, which keeps the MOVE and UP events after a DOWN
        // coming to this listener.
        return true;
    }
}
