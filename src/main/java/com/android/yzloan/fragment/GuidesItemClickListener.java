/*
 * Routes taps in GuidesListFragment's list to the next screen, reading the owner's guidesType and
 * guideTitles. The owner fills guideTitles in onCreateView before it attaches this listener. At
 * the top level the first item opens a detail page and the others open a loan or project sublist.
 * In the loan sublist some fixed titles open web pages; in the project sublist only position 6
 * does, and the other items open ProjectGuideFragment.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.yzloan.util.AppUtils;
import com.android.yzloan.view.YZContentScreen;

class GuidesItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Positions index owner.guideTitles directly, so the list must be built from that same array.
	 */
	final GuidesListFragment owner;

	GuidesItemClickListener(GuidesListFragment o) {
		owner = o;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Bundle b = new Bundle();
		// A null guidesType marks the top-level list.
		if (owner.guidesType == null) {
			if (position == 0) {
				b.putInt(GuidesListFragment.KEY_INDEX, position);
				b.putString(GuidesListFragment.KEY_VALUE, owner.guideTitles[position]);
				YZContentScreen.launch(owner.getActivity(), GuideDetailFragment.CLASS_ID, b);
			} else if (position == 1) {
				// "0" makes the new list load the loan titles; any other non-null value loads the
				// project titles.
				b.putString("guides_type", "0");
				b.putString(GuidesListFragment.KEY_VALUE, owner.guideTitles[position]);
				YZContentScreen.launch(owner.getActivity(), GuidesListFragment.CLASS_ID, b);
			} else {
				b.putString("guides_type", "1");
				b.putString(GuidesListFragment.KEY_VALUE, owner.guideTitles[position]);
				YZContentScreen.launch(owner.getActivity(), GuidesListFragment.CLASS_ID, b);
			}
		} else {
			if ("0".equals(owner.guidesType)) {

				String title = owner.guideTitles[position];
				// Matching is by title text, so changing these resource strings changes which
				// branch runs.
				if ("如何借款".equals(owner.guideTitles[position])) {

					AppUtils.openContentScreen(owner.getActivity(), "http://h5.lender.example/doc/howloandoc.html", title, true);

				} else if ("提前还款".equals(owner.guideTitles[position])) {

					AppUtils.openContentScreen(owner.getActivity(), "http://h5.lender.example/doc/earlyrepaymentdoc.html", title, true);

				} else if ("部分还款".equals(owner.guideTitles[position])) {
					AppUtils.openContentScreen(owner.getActivity(), "http://h5.lender.example/doc/partialpaymentdoc.html", title, true);
				} else if ("逾期".equals(owner.guideTitles[position])) {
					AppUtils.openContentScreen(owner.getActivity(), "http://h5.lender.example/doc/overduedoc.html", title, true);
				} else if ("综合费用".equals(owner.guideTitles[position])) {
					AppUtils.openContentScreen(owner.getActivity(), "http://h5.lender.example/doc/integratedservicedoc.html", title, true);
				} else {
					// The index is shifted by one; for example, position 2 sends index 3.
					b.putInt(GuidesListFragment.KEY_INDEX, position + 1);
					b.putString(GuidesListFragment.KEY_VALUE, owner.guideTitles[position]);
					YZContentScreen.launch(owner.getActivity(), GuideDetailFragment.CLASS_ID, b);
				}

			} else {
				// Position 6 is fixed, so it depends on the order of the project title array.
				if (position == 6) {
					b.putString(IntentKeys.argUrlKey, "https://www.lender.example/wap/3");
					b.putString(IntentKeys.argTitleKey, owner.guideTitles[position]);
					b.putBoolean(IntentKeys.argNotShareKey, false);
					YZContentScreen.launch(owner.getActivity(), IntentKeys.fragmentId, b);
				} else {
					b.putInt(ProjectGuideFragment.guideTypeKey, position);
					b.putString(ProjectGuideFragment.guideValueKey, owner.guideTitles[position]);
					YZContentScreen.launch(owner.getActivity(), ProjectGuideFragment.typeId, b);
				}
			}
		}
	}
}
