/*
 * Passes a share tap to the CustomTitle's callback as onHeadClickShare, with the title as header;
 * without a callback nothing happens.
 */
package com.android.yzloan.widget;

import android.view.View;

class ShareButtonClickListener implements View.OnClickListener {
	
	final CustomTitle title;
	
	ShareButtonClickListener(CustomTitle title) {
		this.title = title;
	}
	
	@Override
    public void onClick(View v) {
        if(title.callback != null) {
            title.callback.onHeadClickShare(title);
        }
    }
}
