/*
 * Switches the fortune list to the clicked tab and reloads it from page 1.
 */
package com.android.yzloan.fragment;

import android.view.View;

class TabClickListener2 implements View.OnClickListener {
	final FortuneInfoFragment fragment;

	TabClickListener2(FortuneInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// tabAll maps to "1", tabCurrent to "0" and any other view to "2". Clicking the tab whose
		// literal code was last set here returns without reloading.
		if (v == this.fragment.tabAll) {
			if (this.fragment.fortuneType == "1")
				return;
			this.fragment.noticeFrame.setVisibility(View.GONE);
			this.fragment.fortuneType = "1";
		} else if (v == this.fragment.tabCurrent) {
			if (this.fragment.fortuneType == "0")
				return;
			this.fragment.noticeFrame.setVisibility(View.GONE);
			this.fragment.fortuneType = "0";
		} else {
			if (this.fragment.fortuneType == "2")
				return;
			this.fragment.noticeFrame.setVisibility(View.GONE);
			this.fragment.fortuneType = "2";
		}
		this.fragment.resetPaging();
		this.fragment.items.clear();
		// Detaching the adapter clears the old rows at once; onComplete reattaches it when the new
		// page arrives.
		this.fragment.listView.setAdapter(null);
		this.fragment.adapter.notifyDataSetChanged();
		FortuneInfoFragment.selectTab(this.fragment, this.fragment.fortuneType);
		this.fragment.requestData();
	}

}
