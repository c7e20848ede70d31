/*
 * Opens the user-level explanation page when tapped. The bundle carries the page address, the
 * screen title and argNotShareKey set to true, and YZContentScreen launches it from the title's
 * context under IntentKeys.fragmentId.
 */
package com.android.yzloan.widget;

import android.os.Bundle;
import android.view.View;

import com.android.yzloan.fragment.IntentKeys;
import com.android.yzloan.view.YZContentScreen;

class UserLevelClickListener implements View.OnClickListener {
	
	final CustomTitle title;
	
	UserLevelClickListener(CustomTitle title) {
		this.title = title;
	}
	
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString(IntentKeys.argUrlKey, "http://h5.app.example/userlevel.html");
		bundle.putString(IntentKeys.argTitleKey, "用户等级说明");
		bundle.putBoolean(IntentKeys.argNotShareKey, true);
		
		YZContentScreen.launch(title.context, IntentKeys.fragmentId, bundle);
	}
}
