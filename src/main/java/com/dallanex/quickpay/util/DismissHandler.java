/*
 * Handles message code 1, sent by DismissDelayTask, by closing whichever enlarged key previews the
 * owner keyboard holds; other codes are ignored.
 */
package com.dallanex.quickpay.util;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {
	final SecureKeyboard owner;

	DismissHandler(SecureKeyboard owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (owner.numberPopup != null) {
				owner.numberPopup.dismiss();
			}
			if (owner.backspacePopup != null) {
				owner.backspacePopup.dismiss();
			}
			break;
		}
	}

}
