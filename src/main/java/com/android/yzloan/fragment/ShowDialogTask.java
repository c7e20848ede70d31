/*
 * Runnable that closes the WantBorrowFragment screen, then passes the stored position to
 * StatusRouter.routeByStatus as the status to route by.
 */
package com.android.yzloan.fragment;

import com.android.yzloan.util.AppUtils;
import com.android.yzloan.util.status.StatusRouter;

class ShowDialogTask implements Runnable {
	final EnsureBorrowFragment fragment;
	final int position;

	ShowDialogTask(EnsureBorrowFragment ensureBorrowFragment, int position) {
		this.fragment = ensureBorrowFragment;
		this.position = position;
	}

	@Override
	public void run() {
		AppUtils.finishContentScreen(WantBorrowFragment.classHash);
		StatusRouter.routeByStatus(fragment.getActivity(), position);
	}
}
