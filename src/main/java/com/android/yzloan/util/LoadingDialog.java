/*
 * The AlertDialog subclass that CustomDialogBuilder fills with a title, message and buttons.
 */
package com.android.yzloan.util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The modal message dialog that {@link CustomDialogBuilder} creates.
 */
public class LoadingDialog extends AlertDialog {

	/**
	 * Uses the default dialog theme of the context.
	 */
	public LoadingDialog(Context context) {
		super(context);
	}
}
