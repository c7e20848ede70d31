/*
 * Hands the tapped label to the owning popup's dispatch through the adapter, where the label's
 * position in the popup's labels selects the share.
 */
package com.android.yzloan.widget;

import android.view.View;

class ShareLabelClickListener implements View.OnClickListener {
	
	final ShareLabelAdapter adapter;
	final String label;
	
	ShareLabelClickListener(ShareLabelAdapter adapter, String label) {
		this.adapter = adapter;
		this.label = label;
	}

	@Override
	public void onClick(View v) {
		adapter.shareWindow.dispatch(label);
	}

}
