/*
 * Clickable span whose click does nothing; it only makes the covered text act as a link in a view
 * that uses LinkMovementMethod.
 */
package com.android.yzloan.fragment;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 空操作
 * 
 */
class NoopClickSpan extends ClickableSpan {
	final RepayOnlineConfirmFragment owner;
	NoopClickSpan(RepayOnlineConfirmFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View widget) {
	}
}
