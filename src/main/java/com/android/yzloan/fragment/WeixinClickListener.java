/*
 * Opens the notice banner's target, a fixed promotion page with a fixed title, in the app's
 * content screen, with sharing left enabled.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.view.View;

import com.android.yzloan.view.YZContentScreen;

class WeixinClickListener implements View.OnClickListener {
	final FortuneInfoFragment fragment;

	WeixinClickListener(FortuneInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		Bundle params = new Bundle();
		params.putString(IntentKeys.argUrlKey,
				"http://promo.example/fortune-gift");
		params.putString(IntentKeys.argTitleKey, "理财送好礼");
		params.putBoolean(IntentKeys.argNotShareKey, false);
		YZContentScreen.launch(this.fragment.getActivity(), IntentKeys.fragmentId, params);
	}

}
