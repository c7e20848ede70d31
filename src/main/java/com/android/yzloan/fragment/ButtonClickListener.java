/*
 * Routes clicks from three views of MyAccountFragment by comparing the clicked view with the
 * fragment's fields. The empty-state button opens the borrow screen, and the contract frame opens
 * account history. The action button either starts online repayment or asks to cancel the loan
 * application.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.yzloan.view.YZContentScreen;

class ButtonClickListener implements View.OnClickListener {
    final MyAccountFragment owner;

    ButtonClickListener(MyAccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (view == owner.detailButton) {
            YZContentScreen.launch(owner.getActivity(), WantBorrowFragment.classHash);
        } else if (view == owner.contractFrame) {
            YZContentScreen.launch(owner.getActivity(), AccountHistoryFragment.classId);
        } else if (view == owner.actionButton) {
            // isHistory is true only while the last list requested was the repayment history, so
            // the repay screen gets the amounts filled from that reply; otherwise the click leads
            // to cancelling.
            if (owner.isHistory) {
                Bundle bundle = new Bundle();
                bundle.putString("nowpay", owner.nowPayAmount);
                bundle.putString("laveRepay", owner.remainingRepay);
                // The mobile extra is added only when it is non-empty.
                if (!TextUtils.isEmpty(owner.mobile)) {
                    bundle.putString("mobile", owner.mobile);
                }
                YZContentScreen.launchWithExtras(owner.getActivity(), RepayOnlineFragment.FRAGMENT_ID, bundle);
            }else {
                owner.showCancelDialog();
            }
        }
    }
}
