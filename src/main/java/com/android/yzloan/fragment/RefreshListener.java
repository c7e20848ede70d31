/*
 * Handles both pull directions of the transaction list. Each pull first sets the current date and
 * time as the last-updated label. Pull-down restarts from page one, while pull-up fetches the next
 * page unless every record is already loaded.
 */
package com.android.yzloan.fragment;

import android.text.format.DateUtils;

import com.android.yzloan.util.NoMoreDataTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements
		PullToRefreshBase.OnRefreshListener2 {

	final TransactionRecordsFragment fragment;

	RefreshListener(TransactionRecordsFragment target) {
		super();
		this.fragment = target;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase target) {
		String label = DateUtils.formatDateTime(fragment.getActivity(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		target.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		fragment.resetPaging();
		fragment.requestRecords();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase target) {
		String label = DateUtils.formatDateTime(fragment.getActivity(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// Update the LastUpdatedLabel
		target.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// totalCount comes from the last response. For example, with 10 records per page and 25 in
		// total, 20 loaded rows lead to a request for page 3; after that page, 25 rows end the
		// paging.
		if (fragment.records.size() >= fragment.totalCount) {
			new NoMoreDataTask(fragment.refreshListView, fragment.getActivity())
					.execute();
		} else {
			// Makes onComplete append this page instead of replacing the list.
			fragment.loadingMore = true;
			fragment.pageNumber++;
			fragment.requestRecords();
		}
	}

}
