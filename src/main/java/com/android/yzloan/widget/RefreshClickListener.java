/*
 * Calls refreshViews on its CustomTitle2 for every tap.
 */
package com.android.yzloan.widget;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	
	final CustomTitle2 title;

	RefreshClickListener(CustomTitle2 title) {
		this.title = title;
	}
	
    @Override
    public void onClick(View v) {
        title.refreshViews();
    }
}
