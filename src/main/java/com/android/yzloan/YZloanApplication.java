/*
 * Starts the app. It restores the stored user, notes the display size and version in AppConfig,
 * and loads the dictionary data. UserPrefs must be set up before its currentUser is read, and
 * loggedIn is worked out from that user.
 */
package com.android.yzloan;

import android.app.Application;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.android.yzloan.appstate.DictRepository;
import com.android.yzloan.appstate.UserInfo;
import com.android.yzloan.appstate.UserPrefs;

import qualalio.android.b89.util.ChannelUtils;

/**
 * The application object. Screens cast getApplication() to it to hand it to the image caches.
 * At start it restores the stored user (logged in when an id and signature are kept) and notes
 * the screen size and the version, and loads the dictionaries, banks and areas of the assets.
 */
public class YZloanApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// UserPrefs.currentUser is read on the next line, so it must be set up first.
		UserPrefs.init(this);
		UserInfo user = UserPrefs.currentUser;
		// Both the id and the signature must be non-empty. TextUtils.isEmpty also treats null as
		// empty, so a user with no stored signature counts as logged out.
		UserPrefs.loggedIn = !TextUtils.isEmpty(user.userId) && !TextUtils.isEmpty(user.signature);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		AppConfig.screenWidth = metrics.widthPixels;
		AppConfig.screenHeight = metrics.heightPixels;
		AppConfig.versionName = ChannelUtils.getVersionName(this);
		// The dictionaries load last. Screens that read AppConfig.getAreaList find the list filled
		// once this returns.
		DictRepository.load(this);
	}
}
