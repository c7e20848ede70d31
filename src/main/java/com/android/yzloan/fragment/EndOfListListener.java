/*
 * Pull-to-refresh callback that shows a short "End of List!" toast when the last list item becomes
 * visible, using the owning RefreshListFragment's activity as context.
 */
package com.android.yzloan.fragment;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;

class EndOfListListener implements OnLastItemVisibleListener {
	EndOfListListener(RefreshListFragment fragment) {
		this.fragment = fragment;
	}
	final RefreshListFragment fragment;

	@Override
	public void onLastItemVisible() {
		Toast.makeText(fragment.getActivity(), "End of List!", Toast.LENGTH_SHORT)
		.show();
		
	}
	
}
