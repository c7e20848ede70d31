/*
 * Runs on the Looper of the thread that created it and turns GameFragment's numbered messages into
 * view updates; unknown codes are ignored.
 */
package com.android.yzloan.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.android.yzloan.R;

class UpdateHandler extends Handler {

    final GameFragment screen;

    UpdateHandler(GameFragment g) {
        screen = g;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 102:
                String timeInfo = "倒计时: " + screen.timeLeft + " 秒";
                screen.timeText.setText(timeInfo);
                break;
            case 101:
                // Money is 100 per counted tap, so a clickCount of 7 shows 700.
                String moneyInfo = "钱: " + (100 * screen.clickCount) + " 元";
                screen.moneyText.setText(moneyInfo);
                break;
            case 105:
                // The guide image changes only while the hand image is enabled; RetryClickListener
                // re-enables it.
                if (screen.handImage.isEnabled()) {
                    screen.handImage.setImageResource(R.drawable.game_guide_04);
                }
                break;
            case 106:
                if (screen.handImage.isEnabled()) {
                    screen.handImage.setImageResource(R.drawable.game_guide_03);
                }
                break;
            // Codes 104 and 103 come from AmountFadeListener and AlertFadeListener after their
            // fades end.
            case 104:
                screen.rightImage.setVisibility(View.GONE);
                break;
            case 103:
                screen.leftImage.setVisibility(View.GONE);
                break;
        }
    }

}
