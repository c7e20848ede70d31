/*
 * Binds one FortuneSummary to a list row whose child views come from the inflated layout. The
 * views are looked up in onFinishInflate, so the row must be created by layout inflation with
 * these ids among its children. setFortuneproducts needs those lookups to have run first.
 */
package com.android.yzloan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yzloan.R;
import com.android.yzloan.yzloan.model.FortuneSummary;

/**
 * Row of the wealth product list (the root of liplan_item): name, yearly rate, term, plan amount
 * and how much of it is taken.
 */
public class LiCaiPlanView extends LinearLayout {

	private TextView nameView;
	private TextView rateView;
	private TextView limitView;
	private TextView amountView;
	private TextView scheduleView;

	public LiCaiPlanView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		nameView = (TextView) findViewById(R.id.licai_name);
		rateView = (TextView) findViewById(R.id.licai_rate);
		limitView = (TextView) findViewById(R.id.licai_limit);
		amountView = (TextView) findViewById(R.id.licai_amount);
		scheduleView = (TextView) findViewById(R.id.licai_schedule);
	}

	/**
	 * Rates and schedual are fractions: 0.08 shows as 8%.
	 */
	public void setFortuneproducts(Object item) {
		// The cast throws ClassCastException if the item is not a FortuneSummary.
		FortuneSummary product = (FortuneSummary) item;
		nameView.setText(product.investName);
		// Uses the same rate format as the product page head, so both show the same text.
		rateView.setText(LiCaiPlanDepictView.formatRate(product.annualRate, product.rewadRate));
		limitView.setText(getContext().getString(R.string.licai_limit, product.timeLimit));
		// planAmount is passed to the resource as it is, with no two-decimal formatting here.
		amountView.setText(getContext().getString(R.string.licai_amount, product.planAmount));
		// schedual is turned into a percent by percent, so 0.5 shows as "50".
		scheduleView.setText(getContext().getString(R.string.licai_schedule,
				LiCaiPlanDepictView.percent(product.schedual)));
	}
}
