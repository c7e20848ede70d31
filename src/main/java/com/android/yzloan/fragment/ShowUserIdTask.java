/*
 * Posted to the UI thread by loadUserId. It calls the page's showUserId JavaScript function with
 * encodedUserId and the raw user id, and does nothing when webView is null.
 */
package com.android.yzloan.fragment;

import com.android.yzloan.appstate.UserPrefs;

class ShowUserIdTask implements Runnable {
	ShowUserIdTask(MobilePhoneListFragment f) {
		this.fragment = f;
	}
	final MobilePhoneListFragment fragment;

	@Override
	public void run() {
		if(fragment.webView == null || "".equals(fragment.webView)) return; 
		fragment.webView.loadUrl("javascript:showUserId('" + fragment.encodedUserId + "','" + UserPrefs.currentUser.userId + "')");
	}
}
