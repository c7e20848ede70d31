/*
 * Makes the agreement label open the service agreement screen with index 11, filled with the
 * product's name, rate texts, dates and the current text of three views, so those values arrive
 * with the units already shown.
 */
package com.android.yzloan.product;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import com.android.yzloan.fragment.GuideDetailFragment;
import com.android.yzloan.fragment.GuidesListFragment;
import com.android.yzloan.view.YZContentScreen;

class AgreementSpan3 extends ClickableSpan {
	final ProductPurchaseFragment2 purchaseFragment;

	AgreementSpan3(ProductPurchaseFragment2 fragment) {
		purchaseFragment = fragment;
	}

	/**
	 * The rate texts are set in onCreateView, the same place that attaches this span, so they are
	 * filled before any click can happen.
	 */
	@Override
	public void onClick(View widget) {
		Bundle launchArgs = new Bundle();
		launchArgs.putInt(GuidesListFragment.KEY_INDEX, 11);
		launchArgs.putString(GuidesListFragment.KEY_VALUE, "指尖计划服务协议");
		// These key spellings match the ones ProductPurchaseFragment2 reads from its own
		// arguments.
		launchArgs.putString("product_investName", purchaseFragment.productName);
		launchArgs.putString("product_annualRate", purchaseFragment.annualRateText);
		launchArgs.putString("product_rewadRate", purchaseFragment.rewardRateText);
		launchArgs.putString("product_timelimit", purchaseFragment.timeLimitView
				.getText().toString());
		launchArgs.putString("product_releaseDateStr", purchaseFragment.releaseDate);
		launchArgs.putString("product_redempdatastr", purchaseFragment.redemptionDate);
		launchArgs.putString("product_investamount", purchaseFragment.investAmountView
				.getText().toString());
		launchArgs.putString("product_exprofit", purchaseFragment.expectedProfitView
				.getText().toString());
		YZContentScreen.launchWithExtras(purchaseFragment.getActivity(),
				GuideDetailFragment.CLASS_ID, launchArgs);
	}
}
