/*
 * Adds nothing beyond its name. The action goes straight to the RunnableClickListener constructor.
 */
package com.android.yzloan.util;

/**
 * A dialog's cancel button: closes the dialog, then runs the cancel action (when there is one).
 */
public class DismissRunnableListener extends RunnableClickListener {

	public DismissRunnableListener(Runnable action) {
		super(action);
	}
}
