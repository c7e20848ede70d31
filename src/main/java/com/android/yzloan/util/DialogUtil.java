/*
 * Builds stock AlertDialogs in one call, for callers that need no further setup.
 */
package com.android.yzloan.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Small dialogs built in one call.
 */
public class DialogUtil {

	/** A titled list of choices; a tap on one goes to the listener with its index. */
	public static AlertDialog createListDialog(Context context, String title, String[] items,
	                                           DialogInterface.OnClickListener listener) {
		// The dialog is returned without being shown, so the caller must call show(). Tapping an
		// item closes it.
		return new AlertDialog.Builder(context).setTitle(title).setItems(items, listener).create();
	}
}
