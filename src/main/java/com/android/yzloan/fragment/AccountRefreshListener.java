/*
 * Re-requests account info on pull-to-refresh; the fragment's onComplete or onError ends the
 * refresh animation.
 */
package com.android.yzloan.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AccountRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final MyAccountFragment2 fragment;

	AccountRefreshListener(MyAccountFragment2 accountFragment) {
		fragment = accountFragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase view) {
		fragment.loadAccountInfo();
	}

}
