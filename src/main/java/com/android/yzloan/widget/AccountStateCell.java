/*
 * Draws one step label of a status line as an image mark behind a text, switched between a
 * highlighted look and a plain look.
 */
package com.android.yzloan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yzloan.R;

public class AccountStateCell extends LinearLayout {

	private ImageView markView;
	private TextView textView;

	public AccountStateCell(Context context) {
		super(context, null);
	}

	public AccountStateCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		markView = (ImageView) findViewById(R.id.iv_state_mark);
		textView = (TextView) findViewById(R.id.tv_state_text);
	}

	/**
	 * true gives 14sp text over the dark mark; false gives 12sp text over the dark gray mark.
	 * setTextSize(int) reads the value as sp.
	 */
	public void setMark(boolean sign) {
		if (sign) {
			textView.setTextSize(14);
			markView.setImageResource(R.drawable.account_state_cell_bg_dark);
		} else {
			textView.setTextSize(12);
			markView.setImageResource(R.drawable.account_state_cell_bg_dark_gray);
		}

	}

	public void setText(String text) {
		textView.setText(text);
	}

}
