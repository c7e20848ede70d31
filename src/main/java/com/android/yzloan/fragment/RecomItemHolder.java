/*
 * Caches the three TextViews of one income row, stored as the row view's tag.
 */
package com.android.yzloan.fragment;

import android.widget.TextView;

class RecomItemHolder {
	
	final RecomAdapter adapter;
	
	TextView titleView;
	TextView amountView;
	TextView countView;
	
	RecomItemHolder(RecomAdapter adapter) {
		this.adapter = adapter;
	}
}
