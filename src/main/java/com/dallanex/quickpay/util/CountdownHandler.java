/*
 * Applies each countdown tick on the handler's thread. msg.arg1 carries the seconds left; it is
 * stored in the owner and shown on every non-null registered button. At 0 it re-enables the
 * buttons, restores their label and clears the owner's running flag and timerThread.
 */
package com.dallanex.quickpay.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import java.util.Iterator;

class CountdownHandler extends Handler {

	final SmsCountdown owner;

	CountdownHandler(SmsCountdown owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		int value = msg.arg1;
		owner.remainingSeconds = msg.arg1;
		for (Iterator iter = owner.buttons.iterator(); iter.hasNext();) {

			Button button = (Button) iter.next();
			if (button != null) {
				if (value == 0) {
					owner.running = false;
					owner.timerThread = null;
					button.setEnabled(true);
					button.setText(" 获   取 ");
					button.clearFocus();
				} else {
					button.setText("" + value);
					if (button.isEnabled()) {
						button.setEnabled(false);
					}
				}
			}
		}

	}
}
