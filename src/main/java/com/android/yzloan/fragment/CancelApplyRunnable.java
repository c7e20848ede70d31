/*
 * Runs when the user confirms cancellation. It stores the cancel key on the detail fragment, so
 * that fragment's handleResponse parses the reply as ActionResponse2, then sends the request
 * through the fragment's loader.
 */
package com.android.yzloan.fragment;

import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;

class CancelApplyRunnable implements Runnable {
	
	final ActionClickListener listener;
	
	CancelApplyRunnable(ActionClickListener listener){
		this.listener=listener;
	}
	@Override
	public void run() {
		listener.fragment.contractKey=ApiUrls.cancelCredit(String.valueOf(UserPrefs.currentUser.userId));
		listener.fragment.loader.request(listener.fragment.contractKey);
	}

}
