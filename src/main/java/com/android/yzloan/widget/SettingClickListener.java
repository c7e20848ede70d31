/*
 * Does the same settings forwarding as SettingButtonClickListener: onHeadClickSet on the
 * CustomTitle's callback, skipped when none is set.
 */
package com.android.yzloan.widget;

import android.view.View;

class SettingClickListener implements View.OnClickListener {
	
	final CustomTitle title;
	
	SettingClickListener(CustomTitle title) {
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		if(title.callback != null) {
			title.callback.onHeadClickSet(title);
		}
	}
}
