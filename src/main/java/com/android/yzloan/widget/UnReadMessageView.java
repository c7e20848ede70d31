/*
 * Draws the message icon from yz_unreadmessage and keeps a count badge on it. The int setCount is
 * where all text and visibility changes happen, and the String form turns its input into a number
 * first.
 */
package com.android.yzloan.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.yzloan.R;

/**
 * Message icon of the title bar with a badge showing the number of unread messages; no badge
 * when there are none.
 */
public class UnReadMessageView extends FrameLayout {

	private TextView countView;

	public UnReadMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.yz_unreadmessage, this);
		countView = (TextView) findViewById(R.id.unread_count);
	}

	public void setCount(int count) {
		// 150 shows "99+", 7 shows "7" and 0 shows "0", though the next line hides it.
		countView.setText(count > 99 ? "99+" : String.valueOf(count));
		// Zero or a negative count hides the badge with INVISIBLE, so the badge keeps its space.
		countView.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	public void setCount(String count) {
		// null, empty or non-digit text counts as 0, and isDigitsOnly also rejects "-3" and "1.5".
		setCount(!TextUtils.isEmpty(count) && TextUtils.isDigitsOnly(count) ? Integer.parseInt(count) : 0);
	}

	/**
	 * Sets visibility directly without checking the count, and the next setCount call overrides
	 * it.
	 */
	public void setCountTextViewVisable(int visibility) {
		countView.setVisibility(visibility);
	}
}
