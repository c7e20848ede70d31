/*
 * Click listener that asks RepayOnlineFragment to run chooseBank again.
 */
package com.android.yzloan.fragment;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

	final RepayOnlineFragment fragment;
	ReloadClickListener(RepayOnlineFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v){
		fragment.chooseBank();
	}
}
