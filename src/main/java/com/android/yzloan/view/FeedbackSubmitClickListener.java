/*
 * The input is cleared and the reply added before refreshReplyList, so the refresh sees the new
 * reply. Text that is empty after trim, such as only spaces, is refused.
 */
package com.android.yzloan.view;

import android.text.TextUtils;
import android.view.View;

import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.util.MessageUtil;

/**
 * Adds the typed text to the feedback conversation and syncs it; a logged-in user's feedback is
 * also saved on the loan server.
 */
class FeedbackSubmitClickListener implements View.OnClickListener {
	final UMengFeedback screen;

	FeedbackSubmitClickListener(UMengFeedback screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		String text = screen.contentInput.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			MessageUtil.showToast(screen, "请输入反馈内容");
			return;
		}
		screen.contentInput.setText("");
		screen.syncService.addUserReply(text);
		// The text is posted to the loan server only when logged in; otherwise it stays in the
		// feedback conversation alone.
		if (UserPrefs.loggedIn)
			screen.postFeedback(text);
		screen.refreshReplyList();
	}
}
