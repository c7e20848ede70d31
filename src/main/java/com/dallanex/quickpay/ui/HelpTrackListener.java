/*
 * Called back from the help-page navigation. Logs the help event, then a page-leave for the
 * navigator's current view if there is one, then a page-enter for the view it is given.
 */
package com.dallanex.quickpay.ui;

import android.view.View;

import com.dallanex.stats.EventTracker;
import com.dallanex.quickpay.ClassTags;
import com.dallanex.quickpay.ViewListener;

class HelpTrackListener implements ViewListener {
    final HelpClickListener owner;

    HelpTrackListener(HelpClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onViewSelected(View oldView) {
        EventTracker.trackEvent(this.owner.page.activity,
                ClassTags.tagOf(CardInputView.class), "10100022", false);
        View view = this.owner.page.activity.getPageNavigator().getCurrentView();
        // No leave event is sent when the navigator has no current view.
        if (view != null) {
            EventTracker.trackPageLeave(this.owner.page.activity,
                    ClassTags.tagOf(view.getClass()));
        }
        EventTracker.trackPageEnter(this.owner.page.activity,
                ClassTags.tagOf(oldView.getClass()));
    }
}
