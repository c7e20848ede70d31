/*
 * On confirmation, builds the delete URL for the current user and this card. It stores the URL in
 * the fragment's bankInfoKey and then sends it as a POST through the fragment's requestLoader.
 */
package com.android.yzloan.fragment;

import android.content.DialogInterface;

import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.yzloan.model.BankCard;

class ConfirmDeleteListener implements DialogInterface.OnClickListener{
	
	final BankCardLongClickListener longClickListener; 
	final BankCard card;
	
	ConfirmDeleteListener(BankCardLongClickListener longClickListener, BankCard card) {
		this.longClickListener = longClickListener;
		this.card = card;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// UserPrefs.currentUser must be set here, since its userId is read.
		longClickListener.fragment.bankInfoKey = ApiUrls.deleteBank(
				String.valueOf(UserPrefs.currentUser.userId), card.bankId);
		longClickListener.fragment.requestLoader.request(longClickListener.fragment.bankInfoKey, "http_post");
	}
}
