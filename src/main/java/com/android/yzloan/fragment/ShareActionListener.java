/*
 * ShareSDK callback for one share attempt. On success it builds a platform-specific request tag,
 * stores it on ShareFragment, and asks the fragment to load it on the UI thread. Cancel and error
 * only forward a text message.
 */
package com.android.yzloan.fragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener {
	final ShareFragment fragment;

	ShareActionListener(ShareFragment shareFragment) {
		this.fragment = shareFragment;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		fragment.showShareMessage(platform.getName() + " Cancel");
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap result) {
		// The next line dereferences UserPrefs.currentUser, so it must be non-null once this
		// restore has run.
		if (UserPrefs.currentUser == null) {
			UserPrefs.restoreUser(fragment.getActivity());
		}
		String userId = String.valueOf(UserPrefs.currentUser.userId);
		String tag = null;

		// Each platform sends its own code: QZone 00540003, WeChat Moments 00540004, Weibo
		// 00540002. ShareFragment.handleResponse later matches replies against the stored field.
		// For any other platform tag stays null and null is still passed on.
		if (platform.getName().equals(QZone.NAME)) {
			fragment.qzoneTag = ApiUrls.submitPre(userId, "0", "00540003");
			tag = fragment.qzoneTag;
		} else if (platform.getName().equals(WechatMoments.NAME)) {
			fragment.wechatTag = ApiUrls.submitPre(userId, "0", "00540004");
			tag = fragment.wechatTag;
		} else if (platform.getName().equals(SinaWeibo.NAME)) {
			fragment.weiboTag = ApiUrls.submitPre(userId, "0", "00540002");
			tag = fragment.weiboTag;
		}
		fragment.showShareMessage(platform.getName() + "分享成功");
		fragment.updateStatusOnUiThread(tag);
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		fragment.showShareMessage(platform.getName() + " Error throwable ="
				+ throwable.toString());
	}
}
