/*
 * Forwards the swipe to refreshReplyList; the spinner is turned off in FeedbackHandler, which runs
 * when a sync callback arrives.
 */
package com.android.yzloan.view;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-down on the feedback list syncs the conversation.
 */
class FeedbackRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final UMengFeedback screen;

	FeedbackRefreshListener(UMengFeedback screen) {
		this.screen = screen;
	}

	@Override
	public void onRefresh() {
		screen.refreshReplyList();
	}
}
