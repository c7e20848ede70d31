package com.android.yzloan.appstate;

/**
 * Plain holder for the current user's fields as kept in preferences.
 */
public class UserInfo {
	//用户Id
	public String userId;
	//手机号
	public String mobile;
	//签名
	public String signature;
}
