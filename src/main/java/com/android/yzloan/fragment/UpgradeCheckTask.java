/*
 * Runnable that reads the value ChannelUtils extracts from versionCheckFlag. Only when that value
 * is exactly "1" does it open a content screen at the app download page, titled as a download of
 * the latest version. Any other value, including an empty one, does nothing.
 */
package com.android.yzloan.fragment;

import android.text.TextUtils;

import com.android.yzloan.util.AppUtils;
import com.android.yzloan.yzloan.model.VersionResponse;

import qualalio.android.b89.util.ChannelUtils;

class UpgradeCheckTask implements Runnable {
	final EnsureBorrowFragment fragment;
	final VersionResponse item;

	UpgradeCheckTask(EnsureBorrowFragment ensureBorrowFragment,
			VersionResponse item) {
		this.fragment = ensureBorrowFragment;
		this.item = item;
	}

	@Override
	public void run() {
		String versionCheckChannels = ChannelUtils
				.extractChannel(item.versionCheckFlag);
		if (!TextUtils.isEmpty(versionCheckChannels)) {
			String flag = versionCheckChannels;
			if ("1".equals(flag))
				AppUtils.openContentScreen(
						fragment.getActivity(),
						"http://a.app.qq.com/o/simple.jsp?pkgname=com.android.yzloan",
						"下载最新版本", true);
		}
	}
}
