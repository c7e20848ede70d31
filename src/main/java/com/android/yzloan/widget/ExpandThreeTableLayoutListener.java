/*
 * Pre-draw hook that grows a DynamicExpandThreeTable container to fit its label. Each line counts
 * the font height plus 20 pixels with a header, or 30 without. The container gets new full-width
 * params only when it is shorter than the total, so it never shrinks here.
 */
package com.android.yzloan.widget;

import android.graphics.Paint;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

class ExpandThreeTableLayoutListener implements ViewTreeObserver.OnPreDrawListener {
	
	final DynamicExpandThreeTable table;
	TextView label;
	LinearLayout container;

	public ExpandThreeTableLayoutListener(DynamicExpandThreeTable table,
			TextView label, LinearLayout container) {
		this.table = table;
		this.label = label;
		this.container = container;
	}

	@Override
	public boolean onPreDraw() {
		Paint paint = label.getPaint();
		Paint.FontMetrics fm = paint.getFontMetrics();
		int lines = label.getLineCount();
		int headHeight = table.showHeader ? 20 : 30;
		int height = (int) Math.ceil(fm.descent - fm.ascent) + headHeight;
		ViewGroup.LayoutParams params = container.getLayoutParams();
		int currentHeight = params.height;
		int totalHeight = lines * height;
		// MATCH_PARENT and WRAP_CONTENT are negative, so such a container is replaced even when
		// the label reports zero lines and the total is 0.
		if(currentHeight < totalHeight){
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,totalHeight);
			container.setLayoutParams(params);
		}
		return true;
	}
}
