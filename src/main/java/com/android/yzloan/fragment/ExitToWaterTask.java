/*
 * Runs when the success alert after an offline repay is acknowledged: finishes the hosting
 * activity and launches RepayWaterFragment, the repay record screen.
 */
package com.android.yzloan.fragment;

import com.android.yzloan.view.YZContentScreen;

class ExitToWaterTask implements Runnable {
	final OfflineRepayFragment fragment;
	ExitToWaterTask(OfflineRepayFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run(){
		fragment.getActivity().finish();
		YZContentScreen.launch(fragment.getActivity(), RepayWaterFragment.classId);
	}
}
