/*
 * Does nothing but call feedbackService.updateUserInfo; any result or failure is left to that
 * service.
 */
package com.android.yzloan.view;

/**
 * Sends the feedback contact info (the user's mobile) off the main thread.
 */
class FeedbackUserInfoRunnable implements Runnable {
	final UMengFeedback screen;

	FeedbackUserInfoRunnable(UMengFeedback screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.feedbackService.updateUserInfo();
	}
}
