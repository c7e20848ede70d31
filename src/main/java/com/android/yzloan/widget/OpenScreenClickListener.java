/*
 * On a click, starts YZContentScreen with ProductsFragment.REQUEST_CODE using the adapter's
 * context. The adapter is held only for that context, which is read at click time.
 */
package com.android.yzloan.widget;

import android.view.View;

import com.android.yzloan.product.ProductsFragment;
import com.android.yzloan.view.YZContentScreen;

/**
 * The empty list's button: opens the product list to invest in.
 */
class OpenScreenClickListener implements View.OnClickListener {

	final ActionItemAdapter adapter;

	OpenScreenClickListener(ActionItemAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		YZContentScreen.launch(adapter.context, ProductsFragment.REQUEST_CODE);
	}
}
