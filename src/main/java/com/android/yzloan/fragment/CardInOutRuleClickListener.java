/*
 * Opens a content screen for the same-card in/out rule page when its view is clicked. It packs a
 * URL, a title and a no-share flag into a Bundle under IntentKeys names, then launches it with
 * IntentKeys.fragmentId from the fragment's activity.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.view.View;

import com.android.yzloan.view.YZContentScreen;

class CardInOutRuleClickListener implements View.OnClickListener {
    final RechargeWithdrawalFragment fragment;

    CardInOutRuleClickListener(RechargeWithdrawalFragment rechargewithdrawalfragment) {
        this.fragment = rechargewithdrawalfragment;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString(IntentKeys.argUrlKey, "http://loan.example/cardInOut.html");
        bundle.putString(IntentKeys.argTitleKey, "同卡进出规则说明");
        bundle.putBoolean(IntentKeys.argNotShareKey, true);
        YZContentScreen.launch(fragment.getActivity(), IntentKeys.fragmentId, bundle);
    }
}
