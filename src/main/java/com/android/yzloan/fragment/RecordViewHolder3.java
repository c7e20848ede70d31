/*
 * Caches the five TextViews of one transaction row, so RecordsAdapter.getView can skip repeated
 * findViewById calls.
 */
package com.android.yzloan.fragment;

import android.widget.TextView;

class RecordViewHolder3 {

	TextView titleView;
	TextView statusView;
	TextView amountView;
	TextView dateView;
	TextView noteView;

	final RecordsAdapter outerAdapter;

	RecordViewHolder3(RecordsAdapter target) {
		super();
		this.outerAdapter = target;
	}

}
