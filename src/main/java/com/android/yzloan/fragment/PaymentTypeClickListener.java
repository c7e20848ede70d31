/*
 * Handles a choice in the card-type dialog. It launches BankListFragment with the tapped position
 * as payment_type and canAddCard as add_first_bank_card, then dismisses the dialog;
 * BankListFragment maps payment types 0 and 1 to channel codes.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.yzloan.view.YZContentScreen;

class PaymentTypeClickListener implements AdapterView.OnItemClickListener{
	
	final BankCardListFragment fragment;
	
	PaymentTypeClickListener(BankCardListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		Bundle bundle = new Bundle();
		bundle.putBoolean("add_first_bank_card", fragment.canAddCard);
		bundle.putInt("payment_type", position);
		YZContentScreen.launch(fragment.getActivity(), BankListFragment.fragmentId, bundle);
		fragment.typeDialog.dismiss();
	}

}
