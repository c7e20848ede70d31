/*
 * Closes the screen hosting a CustomTitle2 on tap; the title's context must be an Activity, as it
 * is cast to one.
 */
package com.android.yzloan.widget;

import android.app.Activity;
import android.view.View;

class FinishClickListener implements View.OnClickListener {
	
	final CustomTitle2 title;
	
	FinishClickListener(CustomTitle2 title) {
		this.title = title;
	}

    @Override
    public void onClick(View v) {
        ((Activity)title.getContext()).finish();
    }
}
