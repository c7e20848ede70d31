package com.android.yzloan.fragment;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.k;

class EndOfListListener implements k {
	EndOfListListener(RefreshListFragment fragment) {
		this.fragment = fragment;
	}
	final RefreshListFragment fragment;

	@Override
	public void a() {
		Toast.makeText(fragment.getActivity(), "End of List!", Toast.LENGTH_SHORT)
		.show();
		
	}
	
}
