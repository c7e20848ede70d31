/*
 * Caches the views of one FortuneAdapter row, so each view is looked up only once per inflated row
 * and not on every bind.
 */
package com.android.yzloan.fragment;

import android.widget.TableRow;
import android.widget.TextView;

/**
 * Views of one investment row of FortuneAdapter, looked up once when the row is inflated.
 */
class ViewHolder {
	/**
	 * This is the owning adapter, kept for the row's code to reach.
	 */
	final FortuneAdapter adapter;
	TextView nameView;
	TextView orderLabel;
	TextView orderNoView;
	TextView transDataView;
	TextView dueDateView;
	TextView amountView;
	TextView profitView;
	TextView profitLabel;
	TextView dateLabel;
	TextView expiredView;
	TableRow rowLayout;

	ViewHolder(FortuneAdapter adapter) {
		this.adapter = adapter;
	}
}
