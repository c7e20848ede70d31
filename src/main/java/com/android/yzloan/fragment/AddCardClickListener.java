/*
 * Handles clicks on the bank card list screen. A tap on the fragment's add button opens the
 * card-type dialog, unless 20 or more groups already exist. Any other view routes by status code
 * 3.
 */
package com.android.yzloan.fragment;

import android.view.View;

import com.android.yzloan.R;
import com.android.yzloan.util.MessageUtil;
import com.android.yzloan.util.status.StatusRouter;

class AddCardClickListener implements View.OnClickListener {
	
	final BankCardListFragment fragment;
	
	AddCardClickListener(BankCardListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (v == fragment.addButton) {

			// The cap counts groups rather than cards; at the cap an alert is shown and no dialog
			// opens.
			if (fragment.groups.size() >= 20) {
				MessageUtil.showAlert(fragment.getActivity(),
						fragment.getString(R.string.title_dialog_warning),
						fragment.getString(R.string.message_dialog_add_bank_card));
				return;
			}
			fragment.showTypeDialog();
		} else {
			StatusRouter.routeByStatus(fragment.getActivity(), 3);
		}
	}
}
