/*
 * Picks the follow-up to a failed purchase once its alert is confirmed: status 1 leaves the screen
 * open, 3 opens password setting, 4 closes this and the product info screen, and any other status
 * closes this screen.
 */
package com.android.yzloan.product;

import com.android.yzloan.util.AppUtils;

class ActionRunnable implements Runnable {
	final int action;
	final ProductPurchaseFragment2 fragment;
	ActionRunnable(ProductPurchaseFragment2 productFragment,int actionCode) {
		fragment = productFragment;
		action = actionCode;
	}

	@Override
	public void run() {
		if (1 == action) {
			// 状态码为1时不做处理
		} else if (3 == action) {// 未设置密码，跳转到设置密码界面

			fragment.openPasswordSetting();

		} else if (4 == action) {
			fragment.getActivity().finish();
			AppUtils.finishContentScreen(ProductInfoFragment.CLASS_HASH);
		} else {
			fragment.getActivity().finish();
		}
	}
}
