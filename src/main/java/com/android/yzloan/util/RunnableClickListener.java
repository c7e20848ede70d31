/*
 * Wraps a Runnable as a dialog button listener, so a caller can pass an action, or null for a
 * button that only closes.
 */
package com.android.yzloan.util;

import android.content.DialogInterface;

/**
 * A dialog's confirm button: closes the dialog, then runs the action (when there is one).
 */
public class RunnableClickListener implements DialogInterface.OnClickListener {
	private final Runnable action;

	public RunnableClickListener(Runnable action) {
		this.action = action;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (action != null) {
			action.run();
		}
	}
}
