/*
 * Runs when the cancel confirmation is accepted: it stores the cancel URL as cancelQueryKey, so
 * the fragment can match the reply, then loads it without a loading indicator.
 */
package com.android.yzloan.fragment;

import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.appstate.UserPrefs;

class CancelApplyTask implements Runnable {
    final MyAccountFragment owner;

    CancelApplyTask(MyAccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.cancelQueryKey = ApiUrls.cancelCredit(String.valueOf(UserPrefs.currentUser.userId));
        owner.requestHelper.setShowLoading(false);
        owner.requestHelper.load(owner.cancelQueryKey);
    }
}
