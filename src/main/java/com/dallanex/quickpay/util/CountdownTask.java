package com.dallanex.quickpay.util;

import android.os.Message;

/**
 * Sends the remaining seconds to the handler once per second while running.
 */
class CountdownTask implements Runnable {

	final SmsCountdown owner;

	CountdownTask(SmsCountdown owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Sends countdownSeconds down to 0, one per second; a stop through resetCountdown ends it
		// early with no 0 message.
		for (int i = owner.countdownSeconds; i >= 0 && owner.running; i--) {
			Message message = owner.handler.obtainMessage();
			message.arg1 = i;
			owner.handler.sendMessage(message);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
