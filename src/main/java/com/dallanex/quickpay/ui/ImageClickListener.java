/*
 * Handles a tap on one image by logging a tracking event with this listener's event code, then
 * passing the image to the owner's showErrorIcon.
 */
package com.dallanex.quickpay.ui;

import android.view.View;
import android.widget.ImageView;

import com.dallanex.quickpay.ClassTags;
import com.dallanex.stats.EventTracker;

class ImageClickListener implements View.OnClickListener {
    final CardInputView owner;
    final String eventCode;
    final ImageView imageView;

    ImageClickListener(CardInputView owner, String eventCode, ImageView imageView) {
        this.owner = owner;
        this.eventCode = eventCode;
        this.imageView = imageView;
    }

    public void onClick(View v) {
        // The event is tagged with CardInputView's class tag, not this listener's.
        EventTracker.trackEvent(owner.activity, ClassTags.tagOf(CardInputView.class), "10000009", eventCode, true);
        owner.showErrorIcon(imageView);
    }
}
