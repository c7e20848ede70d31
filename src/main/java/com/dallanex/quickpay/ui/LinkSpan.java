/*
 * Clickable span created by BasePage.createLinkText: a tap forwards the clicked view to the stored
 * listener, and drawing keeps the default link style but sets the colour to
 * ThemeColors.colorAzure.
 */
package com.dallanex.quickpay.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dallanex.quickpay.ui.theme.ThemeColors;

class LinkSpan extends ClickableSpan {
	final BasePage page;
	final View.OnClickListener listener;

	LinkSpan(BasePage basePage, View.OnClickListener onClickListener) {
		this.page = basePage;
		this.listener = onClickListener;
	}

	@Override
	public void onClick(View view) {
		this.listener.onClick(view);
	}

	@Override
	public void updateDrawState(TextPaint textPaint) {
		super.updateDrawState(textPaint);
		textPaint.setColor(ThemeColors.colorAzure);
	}

}
