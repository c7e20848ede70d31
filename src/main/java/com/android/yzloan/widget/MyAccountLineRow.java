/*
 * Adds a second listener to the PicLineRow click path. onViewSelected first lets the parent notify
 * its PicRowListener, then passes the same view to the AccountRowListener if one is set. Both can
 * be set, and both fire in that order.
 */
package com.android.yzloan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The account screen's row: a PicLineRow whose click goes to an AccountRowListener.
 */
public class MyAccountLineRow extends PicLineRow {

	private AccountRowListener accountListener;

	public MyAccountLineRow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnMyAccountClickListener(AccountRowListener listener) {
		accountListener = listener;
	}

	@Override
	public void onViewSelected(View view) {
		super.onViewSelected(view);
		if (accountListener != null) {
			accountListener.onAccountRowClick(view);
		}
	}
}
