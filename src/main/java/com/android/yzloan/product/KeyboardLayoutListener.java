/*
 * Guesses whether the soft keyboard is open from the fragment's view height. The first layout
 * records a baseline in viewHeight, where zero means no baseline yet. Later layouts show
 * bottomHint while the view is shorter than that baseline and hide it otherwise. Nothing happens
 * while a red packet amount is set.
 */
package com.android.yzloan.product;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ProductInfoFragment owner;

	KeyboardLayoutListener(ProductInfoFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onGlobalLayout() {

		if (TextUtils.isEmpty(owner.redAmount)) {
			// 根据页面高度变化判断软键盘是否弹出
			int currentHeight = owner.getView().getHeight();
			if (owner.viewHeight == 0) {
				owner.viewHeight = currentHeight;
			} else if (owner.viewHeight > currentHeight) {
				owner.bottomHint.setVisibility(View.VISIBLE);
			} else {
				owner.bottomHint.setVisibility(View.GONE);
			}
		}
	}
}
