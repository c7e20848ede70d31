/*
 * Caches the name, logo and clickable layout of one bank row, so BankListAdapter can reuse a
 * recycled view without new lookups.
 */
package com.android.yzloan.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class BankListViewHolder {
	
	TextView nameView;
	ImageView logoView;
	LinearLayout itemLayout;
	final BankListAdapter adapter;
	BankListViewHolder(BankListAdapter adapter) {
		this.adapter = adapter;
	}

}
