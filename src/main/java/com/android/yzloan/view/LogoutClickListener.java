/*
 * Serves both as the button's click listener and, through run, as the dialog's confirm action, so
 * logout happens only after the user confirms.
 */
package com.android.yzloan.view;

import android.view.View;

import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.fragment.InviteFriendsFragment;
import com.android.yzloan.util.MessageUtil;

/**
 * The settings screen's bottom button: logs out after a confirmation, or opens the login screen
 * when nobody is logged in.
 */
class LogoutClickListener implements View.OnClickListener, Runnable {
	final SettingViewScreen screen;

	LogoutClickListener(SettingViewScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		if (UserPrefs.loggedIn) {
			MessageUtil.showConfirmWithCancel(screen, "提示", "确定退出登录", "确定", this, "取消", null);
		} else {
			UserLoginScreen.startFromSource(screen, SettingViewScreen.screenId);
		}
	}

	@Override
	public void run() {
		UserPrefs.logout(screen);
		// clear static share items
		InviteFriendsFragment.shareItems = null;
		// The main screen is started before this one finishes, so the user lands on the home
		// screen.
		MainScreen.start(screen);
		screen.finish();
	}
}
