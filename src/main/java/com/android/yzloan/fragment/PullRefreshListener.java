/*
 * Handles both pull directions for the fortune list, stamping the refresh header with the current
 * date and time and driving the fragment's paging state.
 */
package com.android.yzloan.fragment;

import android.text.format.DateUtils;

import com.android.yzloan.util.NoMoreDataTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final FortuneInfoFragment fragment;
	PullRefreshListener(FortuneInfoFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		String label = DateUtils.formatDateTime(this.fragment.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Goes back to page 1 with loadingMore false, so the reply replaces items.
		this.fragment.resetPaging();
		this.fragment.requestData();
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		String label = DateUtils.formatDateTime(this.fragment.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// For example, 20 items out of a total of 20 means nothing is left and NoMoreDataTask
		// runs, while 10 of 25 sets loadingMore and asks for page 2.
		if(this.fragment.items.size() >= this.fragment.totalCount){
			new NoMoreDataTask(this.fragment.refreshList, this.fragment.getActivity()).execute();
		}else{
			this.fragment.loadingMore = true;
			this.fragment.pageIndex++;
			this.fragment.requestData();
		}
		
	}
	
}
