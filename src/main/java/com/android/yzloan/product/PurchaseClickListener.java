/*
 * Passes confirm-button clicks to submitPurchase, which checks the inputs before any request goes
 * out.
 */
package com.android.yzloan.product;

import android.view.View;

class PurchaseClickListener implements android.view.View.OnClickListener {
	final ProductPurchaseFragment2 fragment;

	PurchaseClickListener(ProductPurchaseFragment2 productFragment) {
		fragment = productFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.submitPurchase();
	}
}
