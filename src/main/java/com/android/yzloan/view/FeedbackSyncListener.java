/*
 * Both callbacks ignore the list they receive and post empty message 0 to the screen's handler.
 * The handler re-reads the service's list, and the UI work runs on the handler's thread.
 */
package com.android.yzloan.view;

import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;

import java.util.List;

/**
 * Sync result of the feedback conversation: new replies in either direction refresh the list.
 */
class FeedbackSyncListener implements SyncListener {
	final UMengFeedback screen;

	FeedbackSyncListener(UMengFeedback screen) {
		this.screen = screen;
	}

	@Override
	public void onReceiveDevReply(List<Reply> replies) {
		screen.handler.sendEmptyMessage(0);
	}

	@Override
	public void onSendUserReply(List<Reply> replies) {
		screen.handler.sendEmptyMessage(0);
	}
}
