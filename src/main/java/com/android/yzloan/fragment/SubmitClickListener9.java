package com.android.yzloan.fragment;

import android.view.View;

/**
 * Save button handler. It clears shouldFinish first so that a successful save reports false to the
 * listener.
 */
class SubmitClickListener9 implements View.OnClickListener {
	final WorkInfoFragment this$0;

	SubmitClickListener9(WorkInfoFragment work_info_fragment) {
		this$0 = work_info_fragment;
	}

	@Override
	public void onClick(View view) {
		this$0.shouldFinish = false;
		this$0.submitForm();
	}
}
