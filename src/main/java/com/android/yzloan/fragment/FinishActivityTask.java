/*
 * Runnable that closes any open MyAccountFragment screen and launches a new one, closes the
 * WantBorrowFragment screen, and finally finishes the current activity.
 */
package com.android.yzloan.fragment;

import com.android.yzloan.util.AppUtils;
import com.android.yzloan.view.YZContentScreen;

class FinishActivityTask implements Runnable {
	final EnsureBorrowFragment fragment;

	FinishActivityTask(EnsureBorrowFragment ensureBorrowFragment) {
		this.fragment = ensureBorrowFragment;
	}

	@Override
	public void run() {
		AppUtils.finishContentScreen(MyAccountFragment.TYPE_ID);
		YZContentScreen.launch(fragment.getActivity(),
				MyAccountFragment.TYPE_ID);
		AppUtils.finishContentScreen(WantBorrowFragment.classHash);
		// finish runs last because the launch above still needs getActivity.
		fragment.getActivity().finish();
	}
}
