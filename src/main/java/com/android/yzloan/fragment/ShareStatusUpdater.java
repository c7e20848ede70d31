/*
 * Runnable that reloads one request through the fragment's ContentLoader. message holds a request
 * tag, not display text, and is null when ShareActionListener saw an unmatched platform.
 */
package com.android.yzloan.fragment;

class ShareStatusUpdater implements Runnable {
	final ShareFragment fragment;
	final String message;

	ShareStatusUpdater(ShareFragment sharerFragment, String message) {
		this.fragment = sharerFragment;
		this.message = message;
	}

	@Override
	public void run() {
		fragment.requester.setLoading(false);
		fragment.requester.load(message);
	}
}
