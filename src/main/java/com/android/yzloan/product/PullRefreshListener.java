/*
 * On pull-to-refresh, stamps the header with the current date and time and reloads the plan for
 * the owner's current productId. The spinner stops when onProductLoaded or onError runs.
 */
package com.android.yzloan.product;

import android.text.format.DateUtils;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
	final ProductInfoFragment owner;

	PullRefreshListener(ProductInfoFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// FORMAT_ABBREV_ALL shortens the month and weekday names in the label.
		String label = DateUtils.formatDateTime(owner.getActivity(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// 执行刷新操作
		owner.requestProductInfo(owner.productId);
	}
}
