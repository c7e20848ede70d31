/*
 * Handles the join button: it checks the entered amount step by step and, when every check passes,
 * opens the purchase page with the plan's details. The checks run in order: the field is filled,
 * the amount is at least 100, it is not above planAmount, the balance is enough when no red packet
 * is set, and the activity quota is not exceeded. The first failing check shows a message or a
 * dialog and stops. With a red packet the balance check is skipped.
 */
package com.android.yzloan.product;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.yzloan.util.AppUtils;
import com.android.yzloan.util.MessageUtil;
import com.android.yzloan.view.YZContentScreen;

class InvestClickListener implements View.OnClickListener {
	final ProductInfoFragment owner;

	InvestClickListener(ProductInfoFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String investAmount = owner.amountInput.getText().toString();
		if (!TextUtils.isEmpty(investAmount)) {
			double amount = AppUtils.parseDoubleSafe(investAmount);
			if (amount >= 100) {

				// planAmount is the "0.00" string stored by showProductDetails, e.g. "50000.00",
				// so entering 60000 fails here. Without a red packet, an amount above
				// availableBalance opens a confirm dialog: OK runs RechargeRunnable with this
				// amount, and cancel runs NoOpRunnable.
				if (amount <= AppUtils.parseDoubleSafe(owner.planAmount)) {

					// 预约红包无要求
					if (TextUtils.isEmpty(owner.redAmount)
							&& amount > owner.availableBalance) {
						// 提示余额不足是否充值
						MessageUtil
								.showConfirmWithCancel(owner.getActivity(),
										"提示",
										"账户余额不足,请去充值",
										"确定",
										new RechargeRunnable(this,
												amount), "取消",
										new NoOpRunnable(this));
					} else {

						// 活动
						if (!TextUtils.isEmpty(owner.remainingQuota)) {
							// remainingQuota is set only for the activity flags handled in
							// onProductLoaded. Example: quota "3000" with 5000 entered is 2000
							// over, so the message says 3000 more may be invested. A limit value
							// other than "5" or "1" stops without any message.
							double invest = AppUtils.parseDoubleSafe(investAmount);
							double customerSurplus = AppUtils.parseDoubleSafe(owner.remainingQuota);
							String text = "您还可投资"+String.valueOf((int)customerSurplus)+"元!";
							if((invest-customerSurplus) > 0){
								if("5".equals(owner.perPersonLimit)){
									MessageUtil.showMessage(
											owner.getActivity(),
											"每人限投5万,"+text);
									return;
								}else if ("1".equals(owner.perPersonLimit)){
									MessageUtil.showMessage(
											owner.getActivity(),
											"每人限投1万,"+text);
								}
								return;
							}
						}

						// Unlike AgreementSpan2, the rates go in as doubles and the amount goes in
						// exactly as typed, unformatted.
						Bundle bundle = new Bundle();
						// 计划id
						bundle.putString("fortuneProductId",
								owner.productId);

						// 名称
						bundle.putString(
								"product_investName",
								owner.productName);

						// 综合收益率
						bundle.putDouble(
								"product_rate",
								owner.productRate);

						// 年化收益率
						bundle.putDouble(
								"product_annualRate",
								owner.annualRate);

						// 奖励收益率
						bundle.putDouble(
								"product_rewadRate",
								owner.rewardRate);

						// 产品周期
						bundle.putString(
								"product_timelimit",
								owner.timeLimit);

						// 发行日期
						bundle.putString(
								"product_releaseDateStr",
								owner.releaseDate);

						// 退出日期
						bundle.putString(
								"product_redempdatastr",
								owner.redemptionDate);

						// 加入金额
						bundle.putString(
								"product_investamount",
								investAmount);

						// 传递预约红包Amt
						bundle.putString("redAmt",
								owner.redAmount);
						// 传递预约红包id
						bundle.putString(
								"redPackageId",
								owner.redPackageId);

						YZContentScreen
								.launch(owner.getActivity(),
										ProductPurchaseFragment2.REQUEST_CODE,
										bundle);
					}
				} else {
					MessageUtil.showMessage(owner.getActivity(), "超出计划金额范围,请重新输入!");
				}

			} else {
				MessageUtil.showMessage(owner.getActivity(), "100元起投!");
			}
		} else {
			MessageUtil.showMessage(owner.getActivity(), "加入金额必须填写");
		}
	}
}
