/*
 * Inflates pic_line_row into the row and makes the whole row clickable, with itself as the click
 * listener. It also hands itself over as a ViewSelectListener. onViewSelected forwards the view to
 * the PicRowListener the caller sets and does nothing while none is set, so subclasses should call
 * super.
 */
package com.android.yzloan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.android.yzloan.R;

/**
 * A ContactUsRow built from pic_line_row; a click on the row goes to its PicRowListener.
 */
public class PicLineRow extends ContactUsRow implements ViewSelectListener {

	private PicRowListener rowListener;

	public PicLineRow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		inflate(context, R.layout.pic_line_row, this);
		setClickable(true);
		setOnClickListener(this);
		setOnPicListener((ViewSelectListener) this);
	}

	public void setOnPicListener(PicRowListener listener) {
		rowListener = listener;
	}

	@Override
	public void onViewSelected(View view) {
		if (rowListener != null) {
			rowListener.onPicRowClick(view);
		}
	}
}
