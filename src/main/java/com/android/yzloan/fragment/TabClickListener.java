/*
 * Handles clicks on the three tab labels of a BasicInfoTabFragment by storing the chosen index in
 * the owner's fields. A click on the tab already selected is ignored; the first selection is shown
 * directly, and later ones wait for the current child to accept requestLeave.
 */
package com.android.yzloan.fragment;

import android.view.View;

class TabClickListener implements View.OnClickListener {

	final BasicInfoTabFragment owner;

	TabClickListener(BasicInfoTabFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		// tab indexes: 0 work, 1 home, 2 contact
		if (v == owner.workTab) {
			if (owner.selectedTab == 0)
				return;
			owner.selectedTab = 0;
		} else if (v == owner.homeTab) {
			if (1 == owner.selectedTab)
				return;
			owner.selectedTab = 1;
		} else if (v == owner.contactTab) {
			if (2 == owner.selectedTab)
				return;
			owner.selectedTab = 2;
		}

		// selectedTab is already updated, so once the child allows leaving, the owner's onProceed
		// shows the new tab.
		if (!owner.firstSelect) {
			owner.currentFragment.requestLeave();
		} else {
			owner.firstSelect = false;
			owner.showTab(owner.selectedTab);
		}

	}

}
