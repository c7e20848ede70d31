/*
 * Runs when the user confirms the failed-detail dialog in EnsureBorrowFragment: only when the
 * response's version flag is exactly "1" does it open the app download page in the content screen,
 * titled 下载最新版本; any other flag, including an empty one, does nothing.
 */
package com.android.yzloan.fragment;

import android.text.TextUtils;

import com.android.yzloan.util.AppUtils;
import com.android.yzloan.yzloan.model.CreditDetailResponse;
import qualalio.android.b89.util.ChannelUtils;

class UpdateRunnable implements Runnable{
	final EnsureBorrowFragment fragment;
	final CreditDetailResponse info;
	
	UpdateRunnable(EnsureBorrowFragment fragment,CreditDetailResponse info){
		this.fragment=fragment;
		this.info=info;
	}
	
	@Override
	public void run() {
		String versionCheck = ChannelUtils.nullToEmpty(info.versionCheckFlag);
		if (!TextUtils.isEmpty(versionCheck) && "1".equals(versionCheck)) {
			AppUtils.openContentScreen(fragment.getActivity(), "http://a.app.qq.com/o/simple.jsp?pkgname=com.android.yzloan", "下载最新版本", true);
		}
	}
}
