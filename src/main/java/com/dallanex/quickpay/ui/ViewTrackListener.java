/*
 * On selection, logs a page-leave for the navigator's current view if one exists, then a
 * page-enter for the view passed in, each tagged by its class.
 */
package com.dallanex.quickpay.ui;

import android.view.View;

import com.dallanex.stats.EventTracker;
import com.dallanex.quickpay.ClassTags;
import com.dallanex.quickpay.ViewListener;

/**
 * Class: ViewTrackListener
 * Description：界面跟踪监听器
 */
class ViewTrackListener implements ViewListener {
    final CardInputView page;

    ViewTrackListener(CardInputView page) {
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
