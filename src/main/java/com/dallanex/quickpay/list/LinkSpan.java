/*
 * Clickable text span that passes taps to the given listener and draws the linked text in azure.
 */
package com.dallanex.quickpay.list;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dallanex.quickpay.ui.theme.ThemeColors;

class LinkSpan extends ClickableSpan {
	final QuickPayPage page;
	final View.OnClickListener listener;

	LinkSpan(QuickPayPage page, View.OnClickListener listener) {
		this.page = page;
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		listener.onClick(view);
	}

	@Override
	public void updateDrawState(TextPaint textPaint) {
		// super applies the default link styling first; the color set after it replaces the
		// default link color.
		super.updateDrawState(textPaint);
		textPaint.setColor(ThemeColors.colorAzure);
	}
}
