/*
 * Handler for the WeChat button. When wxApi.a() returns false, it shows a message asking the user
 * to install the WeChat client; otherwise it does nothing.
 */
package com.android.yzloan.fragment;

import android.view.View;

import com.android.yzloan.util.MessageUtil;

class WechatClickListener implements View.OnClickListener {
	final WechatFragment fragment;

	WechatClickListener(WechatFragment wechatFragment) {
		this.fragment = wechatFragment;
	}

	@Override
	public void onClick(View view) {
		if (!fragment.wxApi.a())
			MessageUtil.showMessage(fragment.getActivity(), "请安装微信客户端!");
	}
}
