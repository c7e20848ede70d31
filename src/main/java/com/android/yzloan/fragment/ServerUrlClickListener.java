/*
 * Replaces the static ApiUrls.host with the text typed in the input and shows the new address in
 * the label. The field is static, so every reader in the process sees the change.
 */
package com.android.yzloan.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.yzloan.crypto.ApiUrls;

class ServerUrlClickListener implements View.OnClickListener{

	final DebugInfoFragment settingsFragment;
	final EditText urlInput;
	final TextView urlLabel;
	
	ServerUrlClickListener(DebugInfoFragment settingsFragment, EditText urlInput, TextView urlLabel) {
		this.settingsFragment = settingsFragment;
		this.urlInput = urlInput;
		this.urlLabel = urlLabel;
	}
	@Override
	public void onClick(View v) {
		ApiUrls.host = urlInput.getText().toString();
		urlLabel.setText("当前测试服务器地址：\t" + ApiUrls.host);
	}

}
