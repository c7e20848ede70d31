/*
 * Handles taps on MorePage's cooperation header as one accordion step: it records a tracking
 * event, points all three arrows down, hides the other three panels, then toggles the cooperation
 * panel and sets its arrow up when it opens.
 */
package com.dallanex.quickpay.ui;

import android.view.View;
import android.widget.ImageView;

import com.dallanex.quickpay.ClassTags;
import com.dallanex.quickpay.util.ResourceUtil;
import com.dallanex.stats.EventTracker;

class LayoutClickListener implements View.OnClickListener {
	
	final MorePage page;
	
	LayoutClickListener(MorePage morePage) {
		this.page = morePage;
	}

	@Override
	public void onClick(View v) {
		EventTracker.track(page.activity, ClassTags.tagOf(CardInputView.class), "10000008", "我要合作", true);
		page.resetArrows();
		ImageView arrowCooperation = (ImageView) page.cooperationRow
				.findViewById(ResourceUtil.getDrawableId(page.activity,
						"ump_more_cooporation"));
		page.cardInfoPanel.setVisibility(View.GONE);
		page.questionsPanel.setVisibility(View.GONE);
		page.aboutPanel.setVisibility(View.GONE);

		// A second tap on the open panel closes it, leaving every panel hidden and every arrow
		// down.
		if (page.cooperationPanel.getVisibility() == View.VISIBLE) {
			page.cooperationPanel.setVisibility(View.GONE);
			arrowCooperation.setImageBitmap(page.arrowDownIcon);
		} else {
			arrowCooperation.setImageBitmap(page.arrowUpIcon);
			page.cooperationPanel.setVisibility(View.VISIBLE);
		}
	}
}
