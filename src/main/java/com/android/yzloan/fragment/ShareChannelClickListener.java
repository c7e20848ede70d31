/*
 * Forwards a grid-cell tap to the fragment's shareByLabel with the label captured when the cell
 * was bound.
 */
package com.android.yzloan.fragment;

import android.view.View;

class ShareChannelClickListener implements View.OnClickListener {

	public ShareChannelClickListener(ShareChannelAdapter adapter, String text) {
		this.adapter = adapter;
		this.label = text;
	}

	final ShareChannelAdapter adapter;
	final String label;

	@Override
	public void onClick(View v) {
		adapter.fragment.shareByLabel(this.label);
	}
}
