/*
 * Click handler of the red-package code button. It passes the field's raw text to the fragment,
 * unchanged and with no trimming.
 */
package com.android.yzloan.fragment;

import android.view.View;

/**
 * Reads the code field and leaves all checks to submitRedCode.
 */
class RedCodeSubmitClickListener implements View.OnClickListener {
	
	final RedPackageFragment fragment;
	
	RedCodeSubmitClickListener(RedPackageFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		String code = fragment.codeInput.getText().toString();
		// Spaces and empty input reach submitRedCode as they are typed.
		fragment.submitRedCode(code);
	}
}
