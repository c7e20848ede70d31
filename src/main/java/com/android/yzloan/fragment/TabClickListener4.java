/*
 * Tab click handler for LoanDataSource. It maps the clicked view to index 0 for tab0, 1 for tab1,
 * and 2 for any other view, and ignores a click on the tab already selected. Otherwise it stores
 * the new index and calls switchTab with the new and previous indexes.
 */
package com.android.yzloan.fragment;

import android.view.View;

class TabClickListener4 implements View.OnClickListener {
	final LoanDataSource fragment;
	
	TabClickListener4(LoanDataSource fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		int preTab = -1;
		
		if(v == fragment.tab0) {
			if(fragment.selectedTab == 0) return;
			preTab = fragment.selectedTab;
			fragment.selectedTab = 0;
		} else if(v == fragment.tab1) {
			if(fragment.selectedTab == 1) return;
			preTab = fragment.selectedTab;
			fragment.selectedTab = 1;
		} else {
			if(fragment.selectedTab == 2) return;
			preTab = fragment.selectedTab;
			fragment.selectedTab = 2;
		}
		
		// For example, from tab 0 a click on incomeTab calls switchTab(2, 0).
		fragment.switchTab(fragment.selectedTab, preTab);
	}
}
