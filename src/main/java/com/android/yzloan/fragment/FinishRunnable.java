/*
 * Runnable given to a message dialog, so that the dialog's action calls the confirm fragment's
 * finishAndShowResult.
 */
package com.android.yzloan.fragment;

class FinishRunnable implements Runnable {
	final RepayOnlineConfirmFragment owner;
	FinishRunnable(RepayOnlineConfirmFragment owner) {
		this.owner = owner;
	}
	public void run() {
		owner.finishAndShowResult();
	}
}
