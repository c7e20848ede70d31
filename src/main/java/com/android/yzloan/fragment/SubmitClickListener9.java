/*
 * Save-button handler that clears shouldFinish, so a successful save reports onSaved(false) to the
 * listener, and then runs submitForm.
 */
package com.android.yzloan.fragment;

import android.view.View;

class SubmitClickListener9 implements View.OnClickListener {
	final WorkInfoFragment fragment;

	SubmitClickListener9(WorkInfoFragment work_info_fragment) {
		fragment = work_info_fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.shouldFinish = false;
		fragment.submitForm();
	}
}
