/*
 * One-shot pre-draw hook that moves the three status markers to the bottom centre of their frames.
 * It shifts them sideways by half the WeChat icon's width minus the marker's width.
 */
package com.android.yzloan.fragment;

import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

class ShareLayoutListener implements ViewTreeObserver.OnPreDrawListener {
	boolean drawn;
	final ShareFragment fragment;

	ShareLayoutListener(ShareFragment shareFragment) {
		this.fragment = shareFragment;
	}

	@Override
	public boolean onPreDraw() {
		// The drawn flag keeps the params from being rebuilt on every frame. Returning true lets
		// each draw go ahead. Example: a 120px icon and a 24px marker give leftMargin 60 - 24 =
		// 36. Both drawables must be non-null.
		if (!this.drawn) {
			int i = fragment.wechatIcon.getDrawable().getBounds().width();
			int j = fragment.wechatStatus.getDrawable().getBounds().width();
			// All three markers share this single params object, so editing it later would move
			// every marker.
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			layoutParams.leftMargin = (i / 2 - j);
			fragment.wechatStatus.setLayoutParams(layoutParams);
			fragment.weiboStatus.setLayoutParams(layoutParams);
			fragment.qzoneStatus.setLayoutParams(layoutParams);
			this.drawn = true;
		}
		return true;
	}
}
