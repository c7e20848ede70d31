/*
 * Passes a settings tap to the CustomTitle's callback as onHeadClickSet, with the title as header;
 * without a callback nothing happens.
 */
package com.android.yzloan.widget;

import android.view.View;

class SettingButtonClickListener implements View.OnClickListener {
	
	final CustomTitle title;
	
	SettingButtonClickListener(CustomTitle title) {
		this.title = title;
	}
	
    @Override
    public void onClick(View v) {
        if(title.callback != null) {
            title.callback.onHeadClickSet(title);
        }
    }
}
