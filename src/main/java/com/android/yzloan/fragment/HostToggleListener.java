/*
 * Debug switch handler: the checked state turns the alternate API host on or off globally through
 * ApiUrls.enabled and shows or hides the view with id 10002 in the given layout; switching off
 * also restores the default host name.
 */
package com.android.yzloan.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.android.yzloan.crypto.ApiUrls;

class HostToggleListener implements CompoundButton.OnCheckedChangeListener {
	final DebugInfoFragment activity;
	final LinearLayout layout;
	HostToggleListener(DebugInfoFragment activity,LinearLayout layout){
		this.activity=activity;
		this.layout=layout;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		//切换开关状态
		ApiUrls.enabled = isChecked;
		
		View tipView = layout.findViewById(10002);
		tipView.setVisibility(isChecked?View.VISIBLE:View.GONE);
		//恢复域名
		if(!isChecked)ApiUrls.host = "api.loanapp.example";
	}
}
