package com.dallanex.quickpay.util;

import android.widget.PopupWindow;

/**
 * Links the keyboard popup's dismissal to SecureKeyboard's result handling.
 */
class KeyboardDismissListener implements PopupWindow.OnDismissListener {
	final SecureKeyboard owner;

	KeyboardDismissListener(SecureKeyboard owner) {
		this.owner = owner;
	}

	@Override
    public void onDismiss() {
		// when popup dismissed, we set this field to false
		owner.popupShowing = false;
		// Saves the typed value into resultList and clears the digit lists.
		owner.onPopupDismissed();
    }
}
