/*
 * Reads the serial number typed into the fragment's bankView; an empty entry shows a prompt and
 * stops, otherwise confirmRepay opens the confirmation dialog with this listener's fixed code.
 */
package com.android.yzloan.fragment;

import android.text.TextUtils;
import android.view.View;

import com.android.yzloan.util.MessageUtil;

class BankRepayClickListener implements View.OnClickListener {
	final OfflineRepayFragment fragment;
	BankRepayClickListener(OfflineRepayFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		String flow = fragment.bankView.getInputText();
		if(TextUtils.isEmpty(flow)){
			MessageUtil.showMessage(fragment.getActivity(), "请填写流水号！");
			return;
		}else{
			// The code string is fixed per listener, and the alipay and caifutong listeners pass
			// different ones.
			fragment.confirmRepay(flow, "00320002");
		}
	}

}
