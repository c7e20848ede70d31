/*
 * Page-change callback passed along with the MorePage: when the navigator reports a newly selected
 * view, it ends analytics tracking for the view currently shown, if there is one, and starts
 * tracking for the new view's class.
 */
package com.dallanex.quickpay.ui;

import android.view.View;

import com.dallanex.quickpay.ClassTags;
import com.dallanex.quickpay.ViewListener;
import com.dallanex.stats.EventTracker;

class HelpViewCallback implements ViewListener {
    final BankCardSelectView owner;

    HelpViewCallback(BankCardSelectView owner) {
        this.owner = owner;
    }

    @Override
    public void onViewSelected(View view) {
        View previousView = this.owner.activity.getPageNavigator().getCurrentView();
        if (previousView != null) {
            EventTracker.onPageEnd(this.owner.activity, ClassTags.tagOf(previousView.getClass()));
        }
        EventTracker.onPageStart(this.owner.activity, ClassTags.tagOf(view.getClass()));
    }
}
