/*
 * Starts an uncached load of one URL on the fragment's shared loader; it is queued on the UI
 * thread by requestOnUiThread.
 */
package com.android.yzloan.fragment;

class ShareUrlRunnable implements Runnable {

	public ShareUrlRunnable(InviteFriendsFragment fragment, String url) {
		this.fragment = fragment;
		this.url = url;
	}

	final InviteFriendsFragment fragment;
	final String url;

	@Override
	public void run() {
		fragment.requester.setUseCache(false);
		fragment.requester.load(url);
	}
}
