/*
 * Switches the transaction filter when a tab is tapped. Tapping the tab that is already selected
 * does nothing. Any other tap resets paging and the list, updates the tab styles and requests page
 * one of the new filter.
 */
package com.android.yzloan.fragment;

import android.view.View;

class TabClickListener3 implements View.OnClickListener {

	final TransactionRecordsFragment fragment;

	TabClickListener3(TransactionRecordsFragment target) {
		super();
		this.fragment = target;
	}

	@Override
	public void onClick(View v) {

		if (v == fragment.tabFilter0) {
			if (fragment.filterType == "0") {
				return;
			}
			fragment.filterType = "0";
		} else if (v == fragment.tabFilter1) {
			if (fragment.filterType == "1") {
				return;
			}
			fragment.filterType = "1";
		} else if (v == fragment.tabFilter2) {
			if (fragment.filterType == "2") {
				return;
			}
			fragment.filterType = "2";
		} else if (v == fragment.tabFilter4) {
			if (fragment.filterType == "4") {
				return;
			}
			fragment.filterType = "4";

		} else {
			// tabFilter3 is private to the fragment, so any view that matches none of the four
			// visible fields is treated as that tab.
			if (fragment.filterType == "3") {
				return;
			}
			fragment.filterType = "3";
		}
		fragment.resetPaging();
		fragment.records.clear();
		// The list has no adapter until onComplete attaches it again for the first page.
		fragment.listView.setAdapter(null);
		fragment.recordsAdapter.notifyDataSetChanged();
		fragment.updateTabStyles(fragment.filterType);
		fragment.refreshListView.setBackgroundResource(0);
		fragment.requestRecords();
	}

}
