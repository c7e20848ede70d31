/*
 * Measures the list to the height of all its rows instead of a scrolling window, so it can sit
 * inside a scroll view; the width spec is passed on unchanged.
 */
package com.android.yzloan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that shows all its items, for use inside a scroll view.
 */
public class YzListView extends ListView {

	public YzListView(Context context) {
		super(context);
	}

	public YzListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The shift by 2 keeps the size clear of the two mode bits of a MeasureSpec.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
