/*
 * Toggles the about section of the more page like an accordion. A tap logs an event and hides the
 * other three sections. It then collapses the about section if it is open, or opens it if it is
 * closed, and sets the row's arrow image to match.
 */
package com.dallanex.quickpay.ui;

import android.view.View;
import android.widget.ImageView;

import com.dallanex.quickpay.ClassTags;
import com.dallanex.quickpay.util.ResourceUtil;
import com.dallanex.stats.EventTracker;

class MoreInfoToggleListener implements View.OnClickListener {
    final MorePage panel;

    MoreInfoToggleListener(MorePage panel) {
        this.panel = panel;
    }

    public void onClick(View v) {
        EventTracker.trackEvent(panel.activity, ClassTags.tagOf(CardInputView.class), "10000008", "关于", true);
        panel.resetArrows();
        // The arrow view is looked up inside the row by the id that ResourceUtil.getDrawableId
        // returns for this name.
        ImageView btnAbout = (ImageView) panel.aboutRow.findViewById(ResourceUtil.getDrawableId(panel.activity, "ump_more_about"));
        panel.cardInfoPanel.setVisibility(View.GONE);
        panel.questionsPanel.setVisibility(View.GONE);
        panel.cooperationPanel.setVisibility(View.GONE);
        // A visibility of 0 is View.VISIBLE, so tapping an already open about panel closes it and
        // shows the down arrow.
        if (panel.aboutPanel.getVisibility() == 0) {
            panel.aboutPanel.setVisibility(View.GONE);
            btnAbout.setImageBitmap(panel.arrowDownIcon);
            return;
        }
        btnAbout.setImageBitmap(panel.arrowUpIcon);
        panel.aboutPanel.setVisibility(View.VISIBLE);
    }
}
