/*
 * Drives paging for RecomIncomeFragment: pull-down restarts from page 1, and pull-up asks for the
 * next page until the loaded rows reach the server's total. It sets the fragment's paging fields
 * directly before calling requestData.
 */
package com.android.yzloan.fragment;

import android.text.format.DateUtils;

import com.android.yzloan.util.NoMoreDataTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RecomRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	
	final RecomIncomeFragment fragment;
	
	RecomRefreshListener(RecomIncomeFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		String label = DateUtils.formatDateTime(fragment.getActivity(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		
		fragment.resetPaging();
		fragment.requestData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		String label = DateUtils.formatDateTime(fragment.getActivity(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		
		// Example: with totalCount 25 and pages of 10, pulls load 10, 20, then 25 rows; the next
		// pull finds 25 >= 25 and only runs NoMoreDataTask. Before any response totalCount is 0,
		// so a pull-up stops here too.
		if (fragment.items.size() >= fragment.totalCount) {
			new NoMoreDataTask(fragment.refreshListView, fragment.getActivity())
			.execute();
			return;
		}
		
		fragment.isLoadingMore = true;
		fragment.pageIndex++;
		fragment.requestData();
	}
}
