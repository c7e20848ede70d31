/*
 * Handles the borrow button by sending logged-out users to login and letting the special-code
 * check consume the click. Otherwise it validates amount, period and agreement in that order,
 * shows the message for the first failure, and opens the confirmation page when all checks pass.
 */
package com.android.yzloan.fragment;

import android.view.View;

import com.android.yzloan.R;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.util.MessageUtil;

class BorrowClickListener implements View.OnClickListener {
    final WantBorrowFragment owner;

    BorrowClickListener(WantBorrowFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!UserPrefs.loggedIn) {
            owner.openLogin();
        } else if (owner.handleSpecialCode()) {

        } else {
            if (!owner.isAmountMultipleOf100()) {
                MessageUtil.showMessage(owner.getActivity(), "请输入100的整数倍!");
            } else if (!owner.isAmountInRange()) {
                MessageUtil.showMessage(owner.getActivity(), "输入正确的金额!");
            } else if ("0".equals(owner.period)) {
                MessageUtil.showMessage(owner.getActivity(), "输入正确的借款期限!");
            } else if (owner.agreeCheckBox.isShown() && !owner.agreeCheckBox.isChecked()) {
                MessageUtil.showAlert(owner.getActivity(), owner.getString(R.string.borrow_agreement_tip),
                        owner.getString(R.string.borrow_agreement_download));
            } else {
                owner.goToBorrowPage();
            }
        }
    }
}
