/*
 * Caches the five views of one bank card row, so BankCardAdapter can rebind a recycled row without
 * new lookups.
 */
package com.android.yzloan.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class BankCardViewHolder {

	ImageView logoView;
	TextView nameView;
	TextView numberView;
	ImageView statusIconView;
	TextView statusView;
	final BankCardAdapter adapter;

	BankCardViewHolder(BankCardAdapter adapter) {
		this.adapter = adapter;
	}
}
