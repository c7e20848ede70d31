/*
 * Dialog action that sends the user to set a pay password through openPasswordSetting.
 */
package com.android.yzloan.product;

class PasswordSettingTask implements Runnable {
	final ProductPurchaseFragment2 fragment;

	PasswordSettingTask(ProductPurchaseFragment2 productFragment) {
		fragment = productFragment;
	}

	@Override
	public void run() {

		fragment.openPasswordSetting();
	}
}
