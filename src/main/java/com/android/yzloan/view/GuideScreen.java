/*
 * Shows a full-height intro guide on first launch. Once the app-start flag in UserPrefs is
 * non-zero, it forwards straight to the main screen instead.
 */
package com.android.yzloan.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.android.yzloan.AppConfig;
import com.android.yzloan.R;
import com.android.yzloan.WindowsManager;
import com.android.yzloan.appstate.UserPrefs;

import qualalio.android.ui.widget.GuideView;

public class GuideScreen extends WindowsManager {
	private GuideView guideView;

	public static void start(Context context) {
		Intent intent = new Intent(context, GuideScreen.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreateContent(final Bundle savedInstanceState) {
		// The guide shows on the first run only; later runs go straight to the main screen.
		if (UserPrefs.getAppStart(this) != 0) {
			MainScreen.start(this);
			finish();
			return;
		}
		// The flag is saved before the guide is built, so leaving the guide part way still skips
		// it on the next launch.
		UserPrefs.saveAppStart(this, 1);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		guideView = (GuideView) View.inflate(this, R.layout.ld_viewflow, null);
		setContentView(guideView);

		// Sizes the guide to the default display's full pixel height.
		guideView.setViewFlowHeight(dm.heightPixels);
		Log.e(GuideScreen.class.getName(), "height = " + AppConfig.screenHeight);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null when onCreateContent took the early redirect, because the guide was never inflated.
		if (guideView != null) {
			guideView.clearCache();
		}
	}
}
