/*
 * Sync callbacks post message 0 here, so the list and the spinner are updated on the handler's
 * thread; every message is treated alike.
 */
package com.android.yzloan.view;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the synced conversation on the main thread and ends the pull-to-refresh.
 */
class FeedbackHandler extends Handler {
	final UMengFeedback screen;

	FeedbackHandler(UMengFeedback screen) {
		this.screen = screen;
	}

	@Override
	public void handleMessage(Message msg) {
		screen.replyAdapter.notifyDataSetChanged();
		screen.refreshLayout.setRefreshing(false);
		int count = screen.replyAdapter.getCount();
		// Scrolls to the newest reply; this is skipped on an empty list, where count - 1 would be
		// -1.
		if (count > 0)
			screen.feedbackList.setSelection(count - 1);
	}
}
