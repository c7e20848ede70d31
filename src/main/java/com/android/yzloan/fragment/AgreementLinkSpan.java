package com.android.yzloan.fragment;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import com.android.yzloan.view.YZContentScreen;

/**
 * Click target for the agreement view built in onCreateView; it opens the repay history screen
 * for the current credit.
 */
class AgreementLinkSpan extends ClickableSpan {
    final MyAccountFragment owner;

    AgreementLinkSpan(MyAccountFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Bundle args = new Bundle();
        args.putString("creditId", owner.creditId);
        YZContentScreen.launch(owner.getActivity(), RepayWaterFragment.classId, args);
    }
}
