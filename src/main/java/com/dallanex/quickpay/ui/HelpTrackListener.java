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
        EventTracker.trackEvent(this.owner.page.dallanexActivity,
                ClassTags.tagOf(CardInputView.class), "10100022", false);
        View view = this.owner.page.dallanexActivity.getCurrentPage().getTopView();
        if (view != null) {
            EventTracker.trackPageLeave(this.owner.page.dallanexActivity,
                    ClassTags.tagOf(view.getClass()));
        }
        EventTracker.trackPageEnter(this.owner.page.dallanexActivity,
                ClassTags.tagOf(oldView.getClass()));
    }
}
