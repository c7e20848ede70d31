/*
 * Builds a read-only diagnostic screen inside a ScrollView. The screen holds one text block of
 * display, build, app, device and current-user values, with an inflated account state line below
 * it. buildDeviceInfoView gathers every value into one StringBuilder as "key:value" lines and
 * calls getMetaDataValue for the channel entry. Both view builders call getActivity, so they work
 * only while the fragment is attached.
 */
package com.android.yzloan.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.widget.AccountStateLine;

import qualalio.android.b89.device.DeviceResponseHandler;
import qualalio.android.b89.util.ChannelUtils;

public class AccountInfoFragment extends BaseFragment {

	/**
	 * Derived from the Class object's hashCode, so it identifies this screen only within one
	 * running process.
	 */
	public static final int fragmentHash = AccountInfoFragment.class
	.hashCode();

	/**
	 * Reads metaKey from the application's manifest meta-data. Returns null when there is no
	 * meta-data bundle or when any exception is raised. A missing key makes get return null; the
	 * toString call then throws, and the catch turns that into a null result as well.
	 */
	public static String getMetaDataValue(Context context, String metaKey) {
		String packageName = context.getPackageName();
		PackageManager packageManager = context.getPackageManager();
		try {
			Bundle metaData = packageManager.getApplicationInfo(packageName,
					PackageManager.GET_META_DATA).metaData;
			if (metaData != null) {
				return metaData.get(metaKey).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public static AccountInfoFragment newInstance() {

		AccountInfoFragment fragment = new AccountInfoFragment();

		return fragment;

	}

	/**
	 * Writes one "key:value" line per entry in a fixed order into a single red-on-black TextView.
	 * StringBuilder appends a null value as the text "null", so an absent channel, identifier or
	 * token still gets its line.
	 */
	public View buildDeviceInfoView() {

		StringBuilder builder = new StringBuilder();

		TextView textView = new TextView(getActivity());

		textView.setTextColor(Color.RED);
		textView.setBackgroundColor(Color.BLACK);

		Activity activity = getActivity();

		DisplayMetrics metrics = new DisplayMetrics();
		// All seven metric lines below read this one snapshot of the activity's default display.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		builder.append("density").append(':').append(metrics.density).append('\n');

		builder.append("densityDpi").append(':').append(metrics.densityDpi).append('\n');


		builder.append("widthPixels").append(':').append(metrics.widthPixels).append('\n');
		builder.append("heightPixels").append(':').append(metrics.heightPixels).append('\n');
		builder.append("scaledDensity").append(':').append(metrics.scaledDensity).append('\n');

		builder.append("xdpi").append(':').append(metrics.xdpi).append('\n');

		builder.append("ydpi").append(':').append(metrics.ydpi).append('\n');

		String mzValue  = "YOUR_MZ_APP_ID";

		builder.append("mz").append(':').append(mzValue).append('\n');

		builder.append("versionCode").append(':').append(ChannelUtils.getVersionCode(activity)).append('\n');

		builder.append("versionName").append(':').append(ChannelUtils.getVersionName(activity)).append('\n');

		builder.append("Build.ID").append(':').append(Build.ID).append('\n');

		builder.append("Build.MODEL").append(':').append(Build.MODEL).append('\n');

		builder.append("Build.VERSION.SDK_INT").append(':').append(Build.VERSION.SDK_INT).append('\n');

		builder.append("服务器地址").append(':').append("https://api.lender.example/esb/").append('\n');

		String channel = getMetaDataValue(activity, "UMENG_CHANNEL");

		builder.append("UMENG_CHANNEL").append(':').append(channel).append('\n');


		String id = DeviceResponseHandler.getDeviceIdentifier(activity);

		builder.append("deviceIdentification").append(':').append(id).append('\n');

		String macAddress = DeviceResponseHandler.getMacAddress(activity);

		builder.append("macAddress").append(':').append(macAddress).append('\n');


		String token = com.umeng.message.UmengRegistrar.getRegistrationId(activity);

		builder.append("device_token").append(':').append(token).append('\n');

		// The user lines are guarded because currentUser may be unset. If it is null, "username:"
		// has already been appended when the field access throws. The text then ends with that
		// partial line, and the userid and signature lines are left out.
		try {
			builder.append("username").append(':').append(
					UserPrefs.currentUser.mobile)
					.append('\n');
			builder.append("userid").append(':').append(

					UserPrefs.currentUser.userId)
					.append('\n');

			builder.append("signature").append(':').append(

					UserPrefs.currentUser.signature)
					.append('\n');
		} catch (Exception e) {
			e.printStackTrace();
		}

		textView.setText(builder.toString());

		return textView;
	}





	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Activity activity = getActivity();

		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
		.getMetrics(metrics);

		// A ScrollView takes a single child, so the device text and the state line are stacked in
		// this vertical LinearLayout first.
		LinearLayout baseView = new LinearLayout(getActivity());

				baseView.setOrientation(LinearLayout.VERTICAL);

				baseView.addView(buildDeviceInfoView());


				baseView.addView(buildAccountStateView());

		ScrollView scroll = new ScrollView(getActivity());

		scroll.addView(baseView);

		return scroll;

	}

	public View buildAccountStateView() {

        // The accountstate layout's root must be an AccountStateLine, or this cast fails.
        AccountStateLine accountStateLine = (AccountStateLine) View.inflate(getActivity(),R.layout.accountstate, null);

		accountStateLine.setCurrent(3);
		return accountStateLine;

	}
}
