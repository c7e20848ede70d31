/*
 * Paging driver for RedPackageFragment: pull-down resets to page 1 and reloads, and pull-up asks
 * for the next page while fewer packets are loaded than totalCount. Each pull first stamps the
 * header's last-updated label with the current abbreviated date and time.
 */
package com.android.yzloan.fragment;

import android.text.format.DateUtils;

import com.android.yzloan.util.NoMoreDataTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RedPackageRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	
	final RedPackageFragment fragment;
	
	RedPackageRefreshListener(RedPackageFragment fragment){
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
		fragment.requestRedPackets();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		String label = DateUtils.formatDateTime(fragment.getActivity(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// totalCount comes from the last successful list response and is 0 until one arrives, so
		// an early pull-up only runs NoMoreDataTask.
		if (fragment.redPackets.size() >= fragment.totalCount) {
			new NoMoreDataTask(fragment.refreshListView, fragment.getActivity())
			.execute();
			return;
		}
		// Set before the request so that onComplete appends the page instead of clearing the list.
		fragment.isLoadingMore = true;
		fragment.pageIndex++;
		fragment.requestRedPackets();
	}
}
