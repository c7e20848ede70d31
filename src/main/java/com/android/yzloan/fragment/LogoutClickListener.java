/*
 * Logout button listener for MoreFragment. It opens a confirm dialog whose confirm action is
 * LogoutConfirmTask; the cancel button gets no action.
 */
package com.android.yzloan.fragment;

import android.view.View;

import com.android.yzloan.util.MessageUtil;

class LogoutClickListener implements View.OnClickListener {

	LogoutClickListener(MoreFragment fragment) {
		this.fragment = fragment;
	}
	final MoreFragment fragment;
	
	@Override
	public void onClick(View v) {
		MessageUtil.showConfirmWithCancel(fragment.getActivity(), "提示", "确定退出登录", "确定", new LogoutConfirmTask(this), "取消", null);
		
		
	}
}
