package com.android.yzloan.fragment;

import android.text.style.ClickableSpan;
import android.view.View;

import com.android.yzloan.view.YZContentScreen;

/**
 * Click target for the agreement view built in onCreateView; it opens the repay history screen.
 */
class AgreementLinkSpan extends ClickableSpan {
    final MyAccountFragment owner;

    AgreementLinkSpan(MyAccountFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        YZContentScreen.launch(owner.getActivity(), RepayWaterFragment.classId);
    }
}
