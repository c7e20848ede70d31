/*
 * Action for the "30-day plan not yet released" alert: it finishes the current activity, then
 * launches the products list screen through the fragment's activity.
 */
package com.android.yzloan.product;

import com.android.yzloan.view.YZContentScreen;

class FinishRunnable implements Runnable {
	final ProductInfoFragment owner;

	FinishRunnable(ProductInfoFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// 关闭当前激活的页面
		owner.getActivity().finish();
		// 立即理财
		YZContentScreen.launch(owner.getActivity(),
				ProductsFragment.REQUEST_CODE);
	}
}
