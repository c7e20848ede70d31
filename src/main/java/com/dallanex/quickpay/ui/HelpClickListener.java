/*
 * Shows the protocol text on a help page when the activity already holds it; otherwise asks
 * ProtocolLoader to load it.
 */
package com.dallanex.quickpay.ui;

import android.text.TextUtils;
import android.view.View;

import com.dallanex.quickpay.PageNavigator;

class HelpClickListener implements View.OnClickListener {
    final CardInputView page;

    HelpClickListener(CardInputView page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(this.page.activity.protocolText)) {
            BasePage helpPage = new HelpDetailView(this.page.activity, 5,
                    this.page.activity.protocolText).getView();
            try {
                PageNavigator htmlView = this.page.activity.getPageNavigator();
                // HelpTrackListener records the tracking events for this navigation.
                htmlView.showPage(helpPage, new HelpTrackListener(this));
            } catch (Exception e) {
                // A navigation failure is printed and swallowed, so the click has no other effect.
                e.printStackTrace();
            }
        } else
            new ProtocolLoader(this.page.activity).loadProtocol();
    }
}
