/*
 * Handles taps on MorePage's FAQ header as one accordion step: it records a tracking event, points
 * all three arrows down, hides the other three panels, then toggles the FAQ panel and sets its
 * arrow up when it opens.
 */
package com.dallanex.quickpay.ui;

import android.view.View;
import android.widget.ImageView;

import com.dallanex.quickpay.ClassTags;
import com.dallanex.quickpay.util.ResourceUtil;
import com.dallanex.stats.EventTracker;

class FirstClickListener implements View.OnClickListener {
	
	final MorePage page;

	FirstClickListener(MorePage morePage) {
		this.page = morePage;
	}

	@Override
	public void onClick(View v) {
		EventTracker.track(page.activity, ClassTags.tagOf(CardInputView.class), "10000008", "常见问题", true);
		page.resetArrows();
		// The arrow is found by the FAQ icon's drawable id, which createMenuRow gave it as its
		// view id.
		ImageView arrowQuestions = (ImageView) page.questionsRow
				.findViewById(ResourceUtil.getDrawableId(page.activity,
						"ump_more_questions"));
		page.cardInfoPanel.setVisibility(View.GONE);
		page.cooperationPanel.setVisibility(View.GONE);
		page.aboutPanel.setVisibility(View.GONE);

		if (page.questionsPanel.getVisibility() == View.VISIBLE) {
			page.questionsPanel.setVisibility(View.GONE);
			arrowQuestions.setImageBitmap(page.arrowDownIcon);
		} else {
			arrowQuestions.setImageBitmap(page.arrowUpIcon);
			page.questionsPanel.setVisibility(View.VISIBLE);
		}

	}
}
