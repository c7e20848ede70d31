/*
 * Logs a page-leave for the navigator's current view, when there is one, and then a page-enter for
 * the view passed to onViewSelected, both keyed by class tag.
 */
package com.dallanex.quickpay.ui;

import android.view.View;

import com.dallanex.stats.EventTracker;
import com.dallanex.quickpay.ClassTags;
import com.dallanex.quickpay.ViewListener;

class PageTrackListener implements ViewListener {
    final CardInputView page;

    PageTrackListener(CardInputView page) {
        this.page = page;
    }

    @Override
    public void onViewSelected(View oldView) {
        View view = this.page.activity.getPageNavigator().getCurrentView();
        if (view != null) {
            EventTracker.trackPageLeave(this.page.activity,
                    ClassTags.tagOf(view.getClass()));
        }
        EventTracker.trackPageEnter(this.page.activity,
                ClassTags.tagOf(oldView.getClass()));
    }
}
