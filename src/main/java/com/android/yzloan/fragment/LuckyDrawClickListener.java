/*
 * One click handler class is shared by the wheel, draw-again and invite views. Each action reads
 * and changes the owning LuckyDrawFragment's views, and hands timed follow-up work to runnables
 * passed to playAnimation.
 */
package com.android.yzloan.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.android.yzloan.R;
import com.android.yzloan.util.MessageUtil;
import com.android.yzloan.view.YZContentScreen;

/**
 * Routes wheel, retry and invite taps. The wheel is disabled while spinning to block double draws
 * and is re-enabled by retry or by a failed request.
 */
class LuckyDrawClickListener implements View.OnClickListener {
    final LuckyDrawFragment owner;

    LuckyDrawClickListener(LuckyDrawFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v == owner.wheelImage) {//点击转盘
            // chanceCount is "0" before the count request answers, and after a response that
            // reports none or an empty count. A tap then offers the share screen instead of
            // drawing.
            if ("0".equals(owner.chanceCount)) {
                MessageUtil.showConfirmWithCancel(owner.getActivity(), "提示", "您没有抽奖机会,分享获取吧!", "确定", new NoChanceConfirmRunnable(this), "取消", new NoChanceCancelRunnable(this));
            } else {
                owner.wheelImage.setEnabled(false);
                owner.spinnerView.setVisibility(View.VISIBLE);
                // Stopping a spinner that is still running matters because playAnimation skips a
                // running drawable. When the spinner's frames finish, LuckyDrawStopRunnable hides
                // it and requests the draw result.
                if (((AnimationDrawable) owner.spinnerView.getBackground()).isRunning()) {
                    ((AnimationDrawable) owner.spinnerView.getBackground()).stop();
                }
                owner.playAnimation(owner.spinnerView, new LuckyDrawStopRunnable(this));
            }
        } else if (v == owner.drawButton) {//再抽一次
            // Draw again re-enables the wheel, restores its default drawable and hides both result
            // buttons before replaying it. The end runnable does nothing.
            owner.wheelImage.setEnabled(true);
            owner.wheelImage.setBackgroundResource(R.drawable.lottery_wheel);
            owner.drawButton.setVisibility(View.GONE);
            owner.inviteButton.setVisibility(View.GONE);
            owner.playAnimation(owner.wheelImage, new LuckyDrawEndRunnable(this));
        } else if (v == owner.inviteButton) {
            YZContentScreen.launch(owner.getActivity(), RedPackageFragment.CLASS_ID);
        }
    }
}
