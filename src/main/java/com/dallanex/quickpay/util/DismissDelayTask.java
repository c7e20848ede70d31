package com.dallanex.quickpay.util;

/**
 * Dismisses the enlarged key popups after a 500 ms delay.
 */
class DismissDelayTask implements Runnable {

	final SecureKeyboard owner;

	DismissDelayTask(SecureKeyboard owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			// Sleeps on a worker thread; the dismiss itself runs on the handler's thread.
			Thread.sleep(500);
			owner.dismissHandler.sendEmptyMessage(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
