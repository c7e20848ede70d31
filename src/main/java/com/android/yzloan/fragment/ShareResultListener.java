/*
 * Receives ShareSDK outcomes for one share. Cancel and error are only reported through the
 * fragment's showToast. On completion it restores the user first when none is held. If a user is
 * logged in, it builds the platform's record request with ApiUrls.submitPre and stores it in the
 * fragment's matching record field, so the fragment's callbacks recognize the reply. It then posts
 * the request through requestOnUiThread.
 */
package com.android.yzloan.fragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;

import java.util.HashMap;

class ShareResultListener implements PlatformActionListener {

	public ShareResultListener(InviteFriendsFragment fragment) {
		this.fragment = fragment;
	}

	final InviteFriendsFragment fragment;

	@Override
	public void onCancel(Platform platform, int action) {
		this.fragment.showToast(platform.getName() + " Cancel");
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// Restores the saved user before the login check when no current user is held.
		if (UserPrefs.currentUser == null) {
			UserPrefs.restoreUser(fragment
					.getActivity());
		}
		if (UserPrefs.loggedIn) {
			String userId = UserPrefs.currentUser.userId;
			String shareRecordUrl = null;
			// Platforms are matched by name to the same codes the fragment's share methods look
			// up; for example, QZone pairs with 00540003, as in shareQZone.
			if (platform.getName().equals(QZone.NAME)) {
				fragment.qzoneRecordId = ApiUrls.submitPre(userId, "0",
						"00540003");
				shareRecordUrl = fragment.qzoneRecordId;
			} else if (platform.getName().equals(WechatMoments.NAME)) {
				fragment.momentsRecordId = ApiUrls.submitPre(userId, "0",
						"00540007");
				shareRecordUrl = fragment.momentsRecordId;
			} else if (platform.getName().equals(SinaWeibo.NAME)) {
				fragment.weiboRecordId = ApiUrls.submitPre(userId, "0",
						"00540002");
				shareRecordUrl = fragment.weiboRecordId;
			} else if (platform.getName().equals(Wechat.NAME)) {
				fragment.wechatRecordId = ApiUrls.submitPre(userId, "0",
						"00540004");
				shareRecordUrl = fragment.wechatRecordId;
			} else if (platform.getName().equals(ShortMessage.NAME)) {
				fragment.smsRecordId = ApiUrls.submitPre(userId, "0",
						"00540009");
				shareRecordUrl = fragment.smsRecordId;
			} else if (platform.getName().equals(QQ.NAME)) {
				fragment.qqRecordId = ApiUrls.submitPre(userId, "0",
						"00540006");
				shareRecordUrl = fragment.qqRecordId;
			}
			fragment.showToast(platform.getName() + "分享成功");
			// Goes through requestOnUiThread rather than the loader directly, so the load starts
			// on the UI thread.
			fragment.requestOnUiThread(shareRecordUrl);
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		this.fragment.showToast(platform.getName() + " Error throwable ="
				+ t.toString());
	}

}
