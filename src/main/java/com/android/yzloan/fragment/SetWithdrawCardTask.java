/*
 * Runs when a new withdrawal card is confirmed. It builds the select-bank URL from the current
 * user's id and the card's bankId, saves it as the fragment's cardCheckKey, and sends it as a POST
 * through the fragment's requestLoader.
 */
package com.android.yzloan.fragment;

import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.yzloan.model.BankCard;

class SetWithdrawCardTask implements Runnable {

	final BankCardClickListener clickListener;
	final BankCard card;

	SetWithdrawCardTask(BankCardClickListener clickListener, BankCard card) {
		this.clickListener = clickListener;
		this.card = card;
	}

	@Override
	public void run() {

		clickListener.fragment.cardCheckKey = ApiUrls.selectBank(
				String.valueOf(UserPrefs.currentUser.userId), card.bankId);
		clickListener.fragment.requestLoader.request(clickListener.fragment.cardCheckKey, "http_post");
	}

}
