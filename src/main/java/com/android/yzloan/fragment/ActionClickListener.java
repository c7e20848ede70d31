/*
 * Handles taps on the loan detail action button. Before an application exists it opens the
 * borrowing screen; once one exists it asks the user to confirm cancelling it.
 */
package com.android.yzloan.fragment;

import android.view.View;

import com.android.yzloan.util.MessageUtil;
import com.android.yzloan.view.YZContentScreen;

class ActionClickListener implements View.OnClickListener {
	
	final LoanDetailFragment fragment;
	
	ActionClickListener(LoanDetailFragment fragment) {
		this.fragment=fragment;
	}
	
	@Override
	public void onClick(View v) {
		if(!fragment.applied){
			YZContentScreen.launch(fragment.getActivity(), WantBorrowFragment.classHash);
		}else{
			// Confirming runs CancelApplyRunnable, which sends the cancel request. Declining runs
			// NoOpRunnable, so no request is sent.
			MessageUtil.showConfirmWithCancel(fragment.getActivity()
					,"提示"
					,"确定撤销本笔借款申请?"
					,"确定"
					,new CancelApplyRunnable(this) 
					,"取消"
					,new NoOpRunnable(this) );
		}

	}

}
