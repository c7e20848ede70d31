/*
 * Handles the exit-area button; its action depends on productType from the arguments. Null, a plan
 * not yet bought, opens the login screen with the activity flag. "0" opens the purchase page with
 * the invest id for early exit. Any other value opens the products list.
 */
package com.android.yzloan.product;

import android.os.Bundle;
import android.view.View;

import com.android.yzloan.view.UserLoginScreen;
import com.android.yzloan.view.YZContentScreen;

class LoginClickListener implements View.OnClickListener {
	final ProductInfoFragment owner;

	LoginClickListener(ProductInfoFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.productType != null) {

			if ("0".equals(owner.productType)) {
				// 退出
				Bundle args = new Bundle();
				// 传入investId
				args.putString("invest_id", owner.investId);
				YZContentScreen.launch(owner.getActivity(),
						ProductPurchaseFragment.CLASS_TAG_HASH, args);
			} else {
				// 立即理财
				YZContentScreen.launch(owner.getActivity(),
						ProductsFragment.REQUEST_CODE);
			}

		} else {
			UserLoginScreen.startWithCommonFlag(owner.getActivity(), owner.isCommon);
		}
	}
}
