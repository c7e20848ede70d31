/*
 * Pre-draw hook that grows a DynamicExpandTopTable container to fit its label, in the same way as
 * the three-column hook but adding 60 pixels per line when a header is shown and 30 otherwise.
 */
package com.android.yzloan.widget;

import android.graphics.Paint;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

class ExpandTopTableLayoutListener implements ViewTreeObserver.OnPreDrawListener {

	final DynamicExpandTopTable table;
	TextView label;
	LinearLayout container;

	public ExpandTopTableLayoutListener(DynamicExpandTopTable table,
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
		int headHeight = table.showHeader ? 60 : 30;
		int height = (int) Math.ceil(fm.descent - fm.ascent) + headHeight;
		ViewGroup.LayoutParams params = container.getLayoutParams();
		// Growth needs a total above the height plus 10: at height 100, a total of 110 keeps the
		// height and 111 replaces it. MATCH_PARENT counts as 9 here.
		int currentHeight = params.height + 10;
		int totalHeight = lines * height;
		if(currentHeight < totalHeight){
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,totalHeight);
			container.setLayoutParams(params);
		}
		return true;
	}
}
