/*
 * Does the same share forwarding as ShareButtonClickListener: onHeadClickShare on the
 * CustomTitle's callback when one is set.
 */
package com.android.yzloan.widget;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
	
	final CustomTitle title;
	
	ShareClickListener(CustomTitle title) {
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		if(title.callback != null) {
			title.callback.onHeadClickShare(title);
		}
	}
}
