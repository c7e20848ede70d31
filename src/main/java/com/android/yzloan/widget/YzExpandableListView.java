/*
 * Measures the expandable list to the height of every visible group and child, so an outer scroll
 * view does the scrolling and the list's own height is never cut short.
 */
package com.android.yzloan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that shows all its items, for use inside a scroll view.
 */
public class YzExpandableListView extends ExpandableListView {

	public YzExpandableListView(Context context) {
		super(context);
	}

	public YzExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with the largest size a MeasureSpec can carry, since its top two bits hold the
		// mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
