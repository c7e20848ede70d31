/*
 * Records analytics when the protocol page is selected. It logs event 10100022, ends page tracking
 * for the navigator's current view if there is one, and starts it for the newly selected view,
 * each keyed by ClassTags of the view's class.
 */
package com.dallanex.quickpay.ui;

import android.view.View;

import com.dallanex.quickpay.ClassTags;
import com.dallanex.quickpay.ViewListener;
import com.dallanex.stats.EventTracker;

class ProtocolViewCallback implements ViewListener {
    final ProtocolLoadCallback owner;

    ProtocolViewCallback(ProtocolLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onViewSelected(View view) {
        EventTracker.onEvent(owner.owner.activity,
                ClassTags.tagOf(CardInputView.class),
                "10100022", false);
        View old = owner.owner.activity.getPageNavigator().getCurrentView();
        if (old != null) {
            EventTracker.onPageEnd(owner.owner.activity,
                    ClassTags.tagOf(old.getClass()));
        }

        EventTracker.onPageStart(owner.owner.activity,
                ClassTags.tagOf(view.getClass()));
    }
}
