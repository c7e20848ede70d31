/*
 * Clickable span over the service-agreement link text. A tap copies the current plan and purchase
 * figures from the owning ProductInfoFragment into a Bundle and opens the agreement detail page
 * with them. It reads fields filled by onProductLoaded and showProductDetails, so a tap before a
 * load sees nulls or zeros.
 */
package com.android.yzloan.product;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import com.android.yzloan.fragment.GuideDetailFragment;
import com.android.yzloan.fragment.GuidesListFragment;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.view.YZContentScreen;

import qualalio.android.b89.util.ChannelUtils;

class AgreementSpan2 extends ClickableSpan {
	final ProductInfoFragment owner;

	AgreementSpan2(ProductInfoFragment prodP) {
		owner = prodP;
	}

	@Override
	public void onClick(View v) {

		// The amount uses pattern "0" and the profit goes through formatTwoDecimals. Both get "元"
		// appended below, as the time limit gets "天": timeLimit "30" becomes "30天".
		String strInvestAmount = AppUtils.formatAmount(
				owner.investAmount, "0");
		String strExpectedProfit = AppUtils
				.formatTwoDecimals(owner.expectedProfit);

		Bundle args = new Bundle();
		// Index 11 and the title pick which guide the detail page shows. The product keys after
		// them match those InvestClickListener sends, but here every value goes as a String.
		args.putInt(GuidesListFragment.KEY_INDEX, 11);
		args.putString(GuidesListFragment.KEY_VALUE, "指尖计划服务协议");
		// 名称
		args.putString("product_investName", owner.productName);
		// 利率
		args.putString("product_rate",
				String.valueOf(owner.productRate));
		// 年化收益率
		args.putString("product_annualRate",
				ChannelUtils.formatRate(owner.annualRate));
		// 奖励收益率
		args.putString("product_rewadRate",
				ChannelUtils.formatRate(owner.rewardRate));
		// 产品周期
		args.putString("product_timelimit",
				owner.timeLimit + "天");
		// 发行日期
		args.putString("product_releaseDateStr",
				owner.releaseDate);
		// 退出日期
		args.putString("product_redempdatastr",
				owner.redemptionDate);
		// 加入金额
		args.putString("product_investamount",
				strInvestAmount + "元");
		// 产品类型
		args.putString("product_type",
				owner.productType);
		// 加入收益
		args.putString("product_exprofit",
				strExpectedProfit + "元");

		// 打开服务协议
		YZContentScreen.launch(owner.getActivity(),
				GuideDetailFragment.CLASS_ID, args);
	}
}
