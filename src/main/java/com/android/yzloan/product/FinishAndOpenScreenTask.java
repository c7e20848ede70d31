/*
 * Runs after a successful purchase alert is confirmed: closes the purchase activity and the
 * product info screen, then opens the fortune info screen with FORTUNE_TYPE "1" from the same
 * activity reference.
 */
package com.android.yzloan.product;

import android.os.Bundle;

import com.android.yzloan.fragment.FortuneInfoFragment;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.view.YZContentScreen;

class FinishAndOpenScreenTask implements Runnable {
	final ProductPurchaseFragment2 fragment;
	FinishAndOpenScreenTask(ProductPurchaseFragment2 productFragment) {
		fragment = productFragment;
	}
	@Override
	public void run() {
		fragment.getActivity().finish();
		AppUtils.finishContentScreen(ProductInfoFragment.CLASS_HASH);
		Bundle bundle = new Bundle();
		bundle.putString("FORTUNE_TYPE", "1");
		YZContentScreen.launchWithExtras(fragment.getActivity(), FortuneInfoFragment.FRAGMENT_ID, bundle);
	}
}
