/*
 * Closes the dialog it is attached to, the cancel button of the card delete prompt, without
 * sending any request.
 */
package com.android.yzloan.fragment;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener{

	final BankCardLongClickListener longClickListener;
	
	DismissClickListener(BankCardLongClickListener longClickListener) {
		this.longClickListener = longClickListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
