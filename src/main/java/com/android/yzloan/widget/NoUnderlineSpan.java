/*
 * Subclasses supply onClick. updateDrawState sets the paint colour and clears the underline each
 * time the span is drawn, and it does not call super, so ClickableSpan's link styling never
 * applies.
 */
package com.android.yzloan.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Clickable text in the given colour, without the underline of a link.
 */
public abstract class NoUnderlineSpan extends ClickableSpan {

	private final int color;

	public NoUnderlineSpan(int color) {
		this.color = color;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(color);
		ds.setUnderlineText(false);
	}
}
