/*
 * Caches the three TextViews and the background layout of one red packet row, kept as the row
 * view's tag.
 */
package com.android.yzloan.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

class RedPackageItemHolder {
	
	final RedPackageAdapter adapter;
	
	TextView titleView;
	TextView amountView;
	TextView validityView;
	LinearLayout layout;
	
	RedPackageItemHolder(RedPackageAdapter adapter) {
		this.adapter = adapter;
	}
}
