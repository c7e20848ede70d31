/*
 * Passes a back tap to the CustomTitle's callback as onHeadClickBack, with the title as header;
 * without a callback nothing happens.
 */
package com.android.yzloan.widget;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	
	final CustomTitle title;
	
	BackClickListener(CustomTitle title) {
		this.title = title;
	}
	
    @Override
    public void onClick(View v) {
        if(title.callback != null) {
	        title.callback.onHeadClickBack(title);
	    }
    }
}
