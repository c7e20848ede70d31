/*
 * Fills the product page head from a FortuneProduct. bindHead sets the name, rate and term, then
 * one of the two public binders fills the two lower lines. percent and formatRate have package
 * access and LiCaiPlanView uses them too, so a change to them changes both screens.
 */
package com.android.yzloan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yzloan.R;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.yzloan.model.FortuneProduct;

/**
 * Head of the product page: name, yearly rate and term, then either the plan's amount and what is
 * left of it, or (once joined) the amount put in and the expected profit.
 */
public class LiCaiPlanDepictView extends LinearLayout {

	private TextView nameView;
	private TextView rateView;
	private TextView limitView;
	private TextView firstView;
	private TextView secondView;

	public LiCaiPlanDepictView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		inflate(context, R.layout.yz_wylc_depict, this);
		nameView = (TextView) findViewById(R.id.depict_name);
		rateView = (TextView) findViewById(R.id.depict_rate);
		limitView = (TextView) findViewById(R.id.depict_limit);
		firstView = (TextView) findViewById(R.id.depict_first);
		secondView = (TextView) findViewById(R.id.depict_second);
	}

	/** A percent as ProductPurchaseFragment2 shows it: 2 for a whole number, else one decimal (9.5). */
	static String percent(double fraction) {
		// NaN becomes 0, so a missing rate shows "0" and not "NaN". For example, 0.5 gives p = 50,
		// which has no fraction part, so the result is "50". A p with a fraction part goes through
		// AppUtils.formatAmount with the pattern "0.0".
		double p = Double.isNaN(fraction) ? 0 : fraction * 100.0;
		return p % 1 == 0 ? (int) p + "" : AppUtils.formatAmount(p, "0.0");
	}

	static String formatRate(double annualRate, double rewardRate) {
		String text = percent(annualRate) + "%";
		// The reward part is added only when it is positive and not NaN. With 0.5 and 0.25 the
		// text is "50%+25%", and with a reward of 0 or NaN it is "50%".
		if (!Double.isNaN(rewardRate) && rewardRate > 0) {
			text += "+" + percent(rewardRate) + "%";
		}
		return text;
	}

	private void bindHead(FortuneProduct product) {
		nameView.setText(product.investName);
		rateView.setText(formatRate(product.annualRate, product.rewadRate));
		limitView.setText(getContext().getString(R.string.licai_limit, product.timeLimit));
	}

	/**
	 * A joined plan; productType "1" and "0" are running (expected profit), others are exited.
	 */
	public void bindPlan(FortuneProduct product, String productType, String investAmount, String expectedProfit) {
		// The head is bound first, and both lower lines are then overwritten, so nothing is left
		// over from an earlier bind.
		bindHead(product);
		firstView.setText(getContext().getString(R.string.depict_invest_amount, investAmount));
		// Any other productType, null included, picks depict_got_profit.
		secondView.setText(getContext().getString("1".equals(productType) || "0".equals(productType)
				? R.string.depict_expected_profit : R.string.depict_got_profit, expectedProfit));
	}

	public void setFortuneProductVo(FortuneProduct product) {
		bindHead(product);
		// planAmount and surplus are formatted with two decimals before they go into the string
		// resources.
		firstView.setText(getContext().getString(R.string.licai_amount, String.format("%.2f", product.planAmount)));
		secondView.setText(getContext().getString(R.string.depict_surplus, String.format("%.2f", product.surplus)));
	}
}
