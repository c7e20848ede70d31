package com.android.yzloan.widget;

/**
 * 获取短信验证码
 *
 */
public interface VerifyRequestCallback {
	/**
	 * is called when verify code is requested
	 */
	public void onCodeRequested();
}
