/*
 * Builder-style setters that change one dialog made in the constructor. create hands back that
 * same dialog, unshown.
 */
package com.android.yzloan.util;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Collects the title, message and buttons of a message dialog and builds it.
 */
public class CustomDialogBuilder {
	/**
	 * This single instance is shared by all calls. Calling create twice returns the same dialog,
	 * and setters called after create still change it.
	 */
	private final LoadingDialog dialog;

	public CustomDialogBuilder(Context context) {
		dialog = new LoadingDialog(context);
	}

	public CustomDialogBuilder setTitle(String title) {
		dialog.setTitle(title);
		return this;
	}

	public CustomDialogBuilder setMessage(String message) {
		dialog.setMessage(message);
		return this;
	}

	public CustomDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		// Like any AlertDialog button, a press closes the dialog after the listener runs. A null
		// listener just closes it.
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
		return this;
	}

	public CustomDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
		return this;
	}

	public LoadingDialog create() {
		return dialog;
	}
}
