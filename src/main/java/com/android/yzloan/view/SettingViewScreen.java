/*
 * Runs the settings screen. onCreateContent inflates the layout, binds eight rows and a
 * login/logout text, and routes every row click through the one onClick, which opens a window or a
 * content screen. onResume reads UserPrefs.loggedIn each time the screen comes back, so returning
 * from login or logout updates the text and the password row. One row with hidden content opens
 * the debug screen only after nine taps, counted across clicks. The back button and the title back
 * arrow both call onLeave, which is empty.
 */
package com.android.yzloan.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.yzloan.R;
import com.android.yzloan.WindowsManager;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.fragment.AboutUsFragment;
import com.android.yzloan.fragment.AboutUsFragment2;
import com.android.yzloan.fragment.ChoosePasswordFragment;
import com.android.yzloan.fragment.DebugInfoFragment;
import com.android.yzloan.fragment.GuidesListFragment;
import com.android.yzloan.fragment.InviteFriendsFragment;
import com.android.yzloan.fragment.ShareFragment;
import com.android.yzloan.widget.CustomTitle;
import com.android.yzloan.widget.HeadClickCallback;

import qualalio.android.ui.widget.BiLineRow;
import qualalio.android.ui.widget.ViewClickListener;

public class SettingViewScreen extends WindowsManager implements
		HeadClickCallback, ViewClickListener {
	private final String tag = "SettingViewScreen";
	/**
	 * Class.hashCode is an identity hash, so this id is stable within one process run but can
	 * differ between runs.
	 */
	public static final int screenId = SettingViewScreen.class.hashCode();
	/**
	 * Holds its value for the life of the activity and is only reset inside tickClickCounter.
	 */
	private int clickCount;
	private TextView logoutText;
	private CustomTitle titleBar;
	private BiLineRow aboutRow, guideRow, feedbackRow, loginOnlyRow,
			passwordRow, hiddenContentRow, contactRow, inviteRow;

	/**
	 * Needs the row fields bound first, so it must run after the findViewById calls in
	 * onCreateContent, or every call here throws a NullPointerException.
	 */
	private void setupRows() {
		aboutRow.setName("关于我们");
		guideRow.setName("新手指引");
		feedbackRow.setName("我要吐槽");
		// Wrap width with full height and right gravity pins the invite row's description text to
		// the row's right edge.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.RIGHT;
		inviteRow.setName("邀请好友");
		inviteRow.setDescVisibility(View.VISIBLE);
		// Passing null clears any left drawable, so the description shows only its text.
		inviteRow.setDescDrawLeft(null);
		inviteRow.setDescTextSize(15);
		inviteRow.setDescText("赢取红包");
		inviteRow.setDescLayoutParams(lp);
		passwordRow.setName("密码管理");
		contactRow.setName("联系我们");
		// INVISIBLE keeps the row's space and click handling, so the hidden tap counter still
		// receives taps.
		hiddenContentRow.setContentVisibility(View.INVISIBLE);
	}

	final void onLeave() {
	}

	@Override
	public void onCreateContent(Bundle savedInstanceState) {
		// The layout has to be set before any findViewById call, or each lookup returns null.
		setContentView(R.layout.setting_view);
		this.titleBar = (CustomTitle) findViewById(R.id.title_bar);
		aboutRow = (BiLineRow) findViewById(R.id.aboutLine);
		guideRow = (BiLineRow) findViewById(R.id.guideLine);
		feedbackRow = (BiLineRow) findViewById(R.id.feedbackLine);
		loginOnlyRow = (BiLineRow) findViewById(R.id.loginOnlyLine);
		passwordRow = (BiLineRow) findViewById(R.id.passwordLine);
		hiddenContentRow = (BiLineRow) findViewById(R.id.hiddenContentLine);
		contactRow = (BiLineRow) findViewById(R.id.contactLine);
		inviteRow = (BiLineRow) findViewById(R.id.inviteLine);
		this.logoutText = (TextView) findViewById(R.id.logoutText);
		aboutRow.setOnIBListener(this);
		guideRow.setOnIBListener(this);
		feedbackRow.setOnIBListener(this);
		loginOnlyRow.setOnIBListener(this);
		passwordRow.setOnIBListener(this);
		hiddenContentRow.setOnIBListener(this);
		contactRow.setOnIBListener(this);
		inviteRow.setOnIBListener(this);
		titleBar.setCallback(this);
		logoutText.setOnClickListener(new LogoutClickListener(this));
		// Runs last because it writes to the rows bound just above.
		setupRows();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// These calls mirror the ones in onPause with a and b swapped, one pair taking the tag and
		// one taking the activity.
		com.umeng.a.f.a(tag);
		com.umeng.a.f.b(this);
		// Checked on every resume, not once in onCreateContent, so the screen reflects a login or
		// logout made on another screen.
		if (UserPrefs.loggedIn) {
			logoutText.setText(getString(R.string.log_out));
			loginOnlyRow.setVisibility(View.VISIBLE);
			passwordRow.setVisibility(View.VISIBLE);
		} else {
			showLoggedOutState();
		}
	}

	/**
	 * Hides the password row and switches the text to the login prompt. loginOnlyRow's visibility
	 * is not touched here.
	 */
	private void showLoggedOutState() {
		logoutText.setText(getString(R.string.login_now));
		passwordRow.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes the activity first, and onLeave runs after it.
		super.onBackPressed();
		onLeave();
	}

	// counts taps on the hidden row; true on every ninth tap
	private boolean tickClickCounter() {
		clickCount++;
		boolean result = false;
		// Example: taps one to eight return false, the ninth resets the count to 0 and returns
		// true, and the eighteenth returns true again.
		if (clickCount >= 9) {
			clickCount = 0;
			result = true;
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		// Only the contact branch puts anything into this bundle.
		Bundle params = new Bundle();
		if (v == feedbackRow) {
			this.openWindow(UMengFeedback.class);
		} else if (v == this.passwordRow) {
			YZContentScreen.launch(this, ChoosePasswordFragment.classId);
		} else if (v == this.loginOnlyRow) {
			YZContentScreen.launch(this, ShareFragment.ID);
		} else if (v == this.hiddenContentRow) {
			if (tickClickCounter()) {
				// A false result from the counter opens nothing, so taps one to eight do nothing
				// visible.
				YZContentScreen.launch(this, DebugInfoFragment.classHash);
			}
		} else if (v == this.aboutRow) {
			YZContentScreen.launch(this, AboutUsFragment2.FRAGMENT_ID);
		} else if (v == this.guideRow) {
			YZContentScreen.launch(this, GuidesListFragment.CLASS_ID);
		} else if (v == this.contactRow) {
			// The contact row reuses AboutUsFragment with us_type 1. The about row opens
			// AboutUsFragment2 without parameters.
			params.putInt("us_type", 1);
			YZContentScreen.launch(this, AboutUsFragment.CLASS_ID, params);

		} else if (v == this.inviteRow) {
			YZContentScreen.launch(this, InviteFriendsFragment.classHash);
		}
	}

	@Override
	public void onHeadClickSet(View view) {

	}

	@Override
	public void onHeadClickShare(View view) {

	}

	@Override
	public void onHeadClickBack(View view) {
		// onLeave runs before finish, the reverse of the order in onBackPressed.
		onLeave();
		finish();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Mirrors onResume, so each resume is matched by a pause call with the same tag.
		com.umeng.a.f.b(tag);
		com.umeng.a.f.a(this);
	}
}
