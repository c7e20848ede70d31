/*
 * Another share tap handler for CustomTitle with identical forwarding to onHeadClickShare, skipped
 * when there is no callback.
 */
package com.android.yzloan.widget;

import android.view.View;

class ShareIconClickListener implements View.OnClickListener {
	
	final CustomTitle title;
	
	ShareIconClickListener(CustomTitle title) {
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		if(title.callback != null) {
			title.callback.onHeadClickShare(title);
		}
	}
}
