/*
 * Runs the login screen. Each of the three static starters first finishes any open instance of
 * this window, then starts a new one with its own extras: flag_fromwhere, mobile or isCommon.
 * onCreateContent reads those extras, prefills the phone field, colors the agreement link and
 * wires the click listeners. A response tagged loginTag is parsed into CreditReportResponse and
 * handled in onComplete: on success it saves the login, sets UserPrefs.loggedIn, optionally closes
 * the product info screen, and either opens pattern setup or leaves, then finishes. The back paths
 * return to the main screen only when the screen was opened from it.
 */
package com.android.yzloan.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yzloan.R;
import com.android.yzloan.WindowsManager;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.fragment.AccountInfoFragment;
import com.android.yzloan.fragment.InviteFriendsFragment;
import com.android.yzloan.fragment.WantBorrowFragment;
import com.android.yzloan.content.fragment.SetPatternMainFragment;
import com.android.yzloan.product.ProductInfoFragment;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.util.MessageUtil;
import com.android.yzloan.widget.CustomTitle;
import com.android.yzloan.widget.HeadClickCallback;
import com.android.yzloan.yzloan.model.CreditReportResponse;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;
import qualalio.android.b89.util.BitmapUtil;
import qualalio.songmaya.jsyl.lockpattern.PatternSettings;

public class UserLoginScreen extends WindowsManager implements
		HeadClickCallback, HttpCallback {
	EditText phoneInput, passwordInput;
	private Button loginButton;
	private ImageView clearPhoneButton;
	String loginTag;
	String verifyTag;
	ContentLoader requester;
	private final String className = "UserLoginScreen";
	private TextView agreementLink, forgotPasswordLink;

	/**
	 * Source id from the flag_fromwhere extra. It stays 0 when the screen is started without
	 * extras, and returnToMain compares it with MainScreen.requestCode.
	 */
	private int fromWhere;
	/**
	 * A value of "2" closes the product info content screen after a successful login.
	 */
	private String commonFlag;
	
	/**
	 * Finishing the existing login window first keeps only one instance open.
	 */
	public static void startFromSource(Context context, int from) {
		AppUtils.finishWindowOf(UserLoginScreen.class);
		Intent intent = new Intent(context, UserLoginScreen.class);
		intent.putExtra("flag_fromwhere", from);
		context.startActivity(intent);
	}

	/**
	 * Read from the same flag_fromwhere extra as fromWhere.
	 */
	private int sourceCode;

	public static void startWithMobile(Context context, int from, String mobile) {
		AppUtils.finishWindowOf(UserLoginScreen.class);
		Intent intent = new Intent(context, UserLoginScreen.class);
		intent.putExtra("flag_fromwhere", from);
		intent.putExtra("mobile", mobile);
		context.startActivity(intent);
	}

	public static void startWithCommonFlag(Context context, String commonFlag) {
		AppUtils.finishWindowOf(UserLoginScreen.class);
		Intent intent = new Intent(context, UserLoginScreen.class);
		intent.putExtra("isCommon", commonFlag);
		context.startActivity(intent);
	}

	private void onLeave() {
	}

	@Override
	public Object handleResponse(String response, String tag) {
		Object result = null;
		if (!TextUtils.isEmpty(response)) {
			// Only responses for the login request are parsed. Everything else returns null, which
			// onComplete ignores.
			if (tag.equals(this.loginTag)) {
				result = CreditReportResponse.parse(response);
			}
		}
		return result;
	}

	private boolean autoReturn = true;

	@Override
	public void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.user_login);
		requester = new ContentLoader(this);
		requester.setCallback(this);
		phoneInput = (EditText) findViewById(R.id.phone);
		passwordInput = (EditText) findViewById(R.id.loginPassword);
		this.loginButton = (Button) findViewById(R.id.login);
		this.clearPhoneButton = (ImageView) findViewById(R.id.clearMobileBtn);
		AppUtils.bindClearable(phoneInput, clearPhoneButton);
		loginButton.setOnClickListener(new LoginSubmitClickListener(this));
		// Null when started without extras, and then every field read below keeps its default.
		Bundle params = getIntent().getExtras();
		if (params != null) {
			fromWhere = params.getInt("flag_fromwhere");
			if (WantBorrowFragment.classHash == fromWhere) {
				autoReturn = true;
			}
			String mobile = params.getString("mobile");
			if (!TextUtils.isEmpty(mobile)) {
				phoneInput.setText(mobile);
			}
			commonFlag = params.getString("isCommon");
			sourceCode = params.getInt("flag_fromwhere");
		}
		agreementLink = (TextView) findViewById(R.id.agreementLink);
		String linkText = agreementLink.getText().toString();
		SpannableStringBuilder builder = new SpannableStringBuilder(linkText);
		ForegroundColorSpan span = new ForegroundColorSpan(getResources()
				.getColor(R.color.XQ_03));
		// The span runs from 0 to the full length, coloring the whole link text, and the exclusive
		// flags keep text inserted at either end uncolored.
		builder.setSpan(span, 0, linkText.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		agreementLink.setText(builder);
		agreementLink.setOnClickListener(new AgreementClickListener(this));
		forgotPasswordLink = (TextView) findViewById(R.id.forgetPasswordLink);
		forgotPasswordLink.setOnClickListener(new PasswordResetClickListener(this));
		findViewById(R.id.registerLink).setOnClickListener(new RegistrationOpenClickListener(this));
		((CustomTitle) findViewById(R.id.loginTitleBar)).setCallback(this);
		// The saved mobile is used only if it has 11 characters and the field is still empty, so a
		// mobile passed as an extra at startup takes priority.
		String mobile = UserPrefs.getMobile(this);
		if (!TextUtils.isEmpty(mobile)
				&& mobile.length() == 11
				&& TextUtils.isEmpty(phoneInput.getText().toString())) {
			phoneInput.setText(mobile);
		}
	}

	@Override
	public void onError(Exception error) {
		AppUtils.showNetworkError(this);
	}

	@Override
	public void onComplete(Object result, String tag) {
		try {
			if (result != null && result instanceof CreditReportResponse) {
				CreditReportResponse operation = (CreditReportResponse) result;
				String message = operation.message;
				// A missing message, or the literal text "null", falls back to the login_success
				// string.
				if (TextUtils.isEmpty(message) || "null".equals(message)) {
					message = getString(R.string.login_success);
				}
				if (operation.success) {
					String mobile = phoneInput.getText().toString();
					// Saves the customer id from the response together with the mobile currently
					// typed in the field.
					UserPrefs.saveLogin(this, operation.customerInfo.customerId,
							mobile, verifyTag);
					MessageUtil.showToast(this,message);
					UserPrefs.loggedIn = true;
					if (!TextUtils.isEmpty(commonFlag) && "2".equals(commonFlag)) {
						AppUtils.finishContentScreen(ProductInfoFragment.CLASS_HASH);
					}
					InviteFriendsFragment.shareItems = null;
					// With no lock pattern set, pattern setup opens. Either way the login window
					// finishes just below.
					if (!PatternSettings.isPatternSet(this)) {
						YZContentScreen.launch(this,
								SetPatternMainFragment.CLASS_ID);
					} else {
						onLeave();
					}
					finish();
				} else {
					MessageUtil.showMessage(this, message);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empty input returns false without hashing. Otherwise the text's digest is compared with a
	 * fixed hex value, and a match opens the account info screen and returns true.
	 */
	public boolean checkSecretCode(EditText input) {
		boolean result = false;
		String content = input.getText().toString();
		if (!TextUtils.isEmpty(content)) {
			String digest = BitmapUtil.digest(content);
			if (digest.equals("bbb5e52a8095ec78b58e236f9a18f0ef")) {
				YZContentScreen.launch(this, AccountInfoFragment.fragmentHash);
				result = true;
			}
		}
		return result;
	}

	public void returnToMain() {
		// Any other source leaves navigation to the normal back stack.
		if (fromWhere == MainScreen.requestCode) {
			MainScreen.start(this);
		}
	}

	@Override
	public void onBackPressed() {
		// Runs returnToMain before super, because super.onBackPressed finishes this activity.
		onLeave();
		returnToMain();
		super.onBackPressed();
	}

	@Override
	public void onHeadClickSet(View view) {
	}

	@Override
	public void onHeadClickShare(View view) {
	}

	@Override
	public void onHeadClickBack(View view) {
		// finish only marks the activity to close, so returnToMain can still start the main screen
		// after it.
		finish();
		onLeave();
		returnToMain();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Mirrors onResume with a and b swapped.
		com.umeng.a.f.b(className);
		com.umeng.a.f.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.a.f.a(className);
		com.umeng.a.f.b(this);
	}
}
