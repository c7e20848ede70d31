/*
 * Pre-draw hook that sizes a DynamicExpandTable container to its label's wrapped text. Each line
 * counts the font height plus 10 pixels, that is multiplied by the line count, and 10 dp is added
 * when the table is big.
 */
package com.android.yzloan.widget;

import android.graphics.Paint;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yzloan.util.AppUtils;

//修改表格高度自适应
class ExpandTableLayoutListener implements ViewTreeObserver.OnPreDrawListener {
	final DynamicExpandTable table;
	final TextView label;
	final LinearLayout container;
	
	ExpandTableLayoutListener(DynamicExpandTable table, TextView label, LinearLayout container) {
		this.table = table;
		this.label = label;
		this.container = container;
	}

	@Override
	public boolean onPreDraw() {
		Paint paint = label.getPaint();
        Paint.FontMetrics fm = paint.getFontMetrics();
        int lines = label.getLineCount();
        // Example: ascent -20 and descent 5 give 35 per line, so three lines need 105 pixels.
        int height = (int) Math.ceil(fm.descent - fm.ascent) + 10;
        if(table.big) {
        	height = lines * height + AppUtils.dpToPx(table.context, 10.0F);
        } else {
        	height = lines * height;
        }
		// Layout is requested only on a change, so frames with a settled height do no extra
		// layout.
		if (container.getLayoutParams().height != height) {
			container.getLayoutParams().height = height;
			container.requestLayout();
		}
		return true;
	}
}
