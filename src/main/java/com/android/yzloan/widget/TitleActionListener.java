/*
 * Calls ensureLayout on its CustomTitle for every tap, with no other work.
 */
package com.android.yzloan.widget;

import android.view.View;

class TitleActionListener implements View.OnClickListener {
	
	final CustomTitle title;
	
	TitleActionListener(CustomTitle title) {
		this.title = title;
	}
	
    @Override
    public void onClick(View v) {
    	title.ensureLayout();
    }
}
