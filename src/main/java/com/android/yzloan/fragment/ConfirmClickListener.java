/*
 * Click handler for the confirm button: it sends the borrow application through the fragment only
 * when the agreement box is checked, and otherwise shows an alert asking the user to agree first.
 */
package com.android.yzloan.fragment;

import android.view.View;

import com.android.yzloan.R;
import com.android.yzloan.util.MessageUtil;

class ConfirmClickListener implements View.OnClickListener {
	final EnsureBorrowFragment fragment;

	ConfirmClickListener(EnsureBorrowFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!fragment.agreeCheckBox.isChecked()) {
			MessageUtil.showAlert(fragment.getActivity(),
					fragment.getString(R.string.tips),
					fragment.getString(R.string.agree_agreement));
		} else {
			fragment.requestConfirm();
		}
	}
}
