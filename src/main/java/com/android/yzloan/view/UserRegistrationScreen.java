/*
 * Runs the registration screen. Three requests share one ContentLoader, and handleResponse tells
 * them apart by tag: sendCodeTag parses to CodeResponse, registerTag to EmptyResponse2 and
 * smsRequestTag to VersionCheckResponse. onComplete then branches on the result type: a
 * picture-code result loads its image into the captcha view shown in captchaDialog, a code result
 * shows a tip and schedules a follow-up runnable after two seconds, and a successful registration
 * optionally reports the referrer, closes any login window and finishes. buildCaptchaDialog and
 * initRequester must run in onCreateContent before any request or dialog is used.
 */
package com.android.yzloan.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.yzloan.R;
import com.android.yzloan.WindowsManager;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.widget.CustomTitle;
import com.android.yzloan.widget.HeadClickCallback;
import com.android.yzloan.widget.ImageVerifyView;
import com.android.yzloan.widget.RefreshListener;
import com.android.yzloan.yzloan.model.BaseResponse;
import com.android.yzloan.yzloan.model.CodeResponse;
import com.android.yzloan.yzloan.model.EmptyResponse2;
import com.android.yzloan.yzloan.model.VersionCheckResponse;

import java.lang.reflect.Field;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;
import qualalio.android.b89.util.ChannelUtils;

public class UserRegistrationScreen extends WindowsManager implements
		RefreshListener, HeadClickCallback, HttpCallback {
	private final String screenTag = "UserRegistrationScreen";
	private CustomTitle titleBar;
	Button sendCodeButton;
	private Button submitButton;
	EditText phoneInput, codeInput, refereeInput, passwordInput;
	ImageVerifyView captchaView;
	private String submitKey, smsRequestTag;
	/**
	 * Key that comes with the latest captcha image, replaced each time a new image loads.
	 */
	String verifyCodeId;
	/**
	 * Set only for the "adv10005" channel. When non-empty after a successful registration, it
	 * triggers the referrer callback.
	 */
	private String referrerCode;
	String inviteCode;
	String registerTag, sendCodeTag;
	ContentLoader requester;
	AlertDialog captchaDialog;
	DialogInterface dialogRef;
	Field reflectField;

	public static void startScreen(Context context) {
		Intent intent = new Intent(context, UserRegistrationScreen.class);
		context.startActivity(intent);
	}

	/**
	 * Clears the previous entry before showing. It depends on buildCaptchaDialog having run, or
	 * both fields are null.
	 */
	final void showCaptcha() {
		captchaView.clearInput();
		captchaDialog.show();
	}

	/**
	 * The null check keeps the view and dialog to one instance, even if this is called again.
	 */
	private void buildCaptchaDialog() {
		if (captchaView == null) {
			captchaView = new ImageVerifyView(this);
			// This activity is the view's RefreshListener, so a refresh in the captcha view calls
			// onRefresh and fetches a new image.
			captchaView.setImageVerifyListener(this);
			captchaDialog = new AlertDialog.Builder(this).setView(captchaView)
					.setPositiveButton("确定", new CaptchaConfirmListener(this))
					.setNegativeButton("取消", new KeepDialogOpenListener(this))
					.create();
		}
	}

	/**
	 * Reset to 60 whenever a code request succeeds.
	 */
	public int countdownSeconds = 60;
	/**
	 * Class.hashCode is an identity hash, so this id is only stable within one process run.
	 */
	public final static int screenId = UserRegistrationScreen.class.hashCode();

	// maps the UMeng channel to its numeric channel id
	final String getChannelId() {
		String id = "";
		String channel = ChannelUtils.getMetaValue(this, "UMENG_CHANNEL");
		if ("baidu".equals(channel)) {
			id = "10006";
		} else if ("91phone".equals(channel)) {
			id = "10007";
		} else if ("hiapk".equals(channel)) {
			id = "10004";
		} else if ("wandoujia".equals(channel)) {
			id = "10003";
		} else if ("gdtyyb".equals(channel)) {
			id = "10008";
		} else if ("tencent".equals(channel)) {
			id = "10009";
		} else if ("uc".equals(channel)) {
			id = "10010";
		} else if ("wangyi".equals(channel)) {
			id = "10011";
		} else if ("xiaomi".equals(channel)) {
			id = "10012";
		} else if ("anzhi".equals(channel)) {
			id = "10013";
		} else if ("anzhuoapk".equals(channel)) {
			id = "10014";
		} else if ("huawei".equals(channel)) {
			id = "10015";
		} else if ("lenovo".equals(channel)) {
			id = "10016";
		} else if ("liqu".equals(channel)) {
			id = "10017";
		} else if ("m3g".equals(channel)) {
			id = "10018";
		} else if ("m360".equals(channel)) {
			id = "10019";
		} else if ("meizu".equals(channel)) {
			id = "10020";
		} else if ("mumayi".equals(channel)) {
			id = "10021";
		} else if ("nduo".equals(channel)) {
			id = "10022";
		} else if ("oppo".equals(channel)) {
			id = "10023";
		} else if ("appchina".equals(channel)) {
			id = "10024";
		} else if ("ard9".equals(channel)) {
			id = "10025";
		} else if ("china10086".equals(channel)) {
			id = "10026";
		} else if ("eoemarket".equals(channel)) {
			id = "10027";
		} else if ("gfan".equals(channel)) {
			id = "10028";
		} else if ("taobao".equals(channel)) {
			id = "10029";
		} else if ("sinaweibo".equals(channel)) {
			id = "10030";
		} else if ("yybwm".equals(channel)) {
			id = "10031";
		} else if ("pinyou".equals(channel)) {
			id = "10032";
		} else if ("jrtt".equals(channel)) {
			id = "10033";
		} else if ("mediav".equals(channel)) {
			id = "10034";
		} else if ("sinafy".equals(channel)) {
			id = "10035";
		} else if ("cpa1".equals(channel)) {
			id = "10036";
		} else if ("gdtwm".equals(channel)) {
			id = "10037";
		} else if ("gdtys".equals(channel)) {
			id = "10038";
		} else if ("souhuhuisuan".equals(channel)) {
			id = "10039";
		} else if ("mediavyd".equals(channel)) {
			id = "10040";
		} else if ("cpa2".equals(channel)) {
			id = "10041";
		} else if ("wnl".equals(channel)) {
			id = "10042";
		} else if ("baidusz".equals(channel)) {
			id = "10043";
		} else if ("momo".equals(channel)) {
			id = "10044";
		} else if ("xiaomisd".equals(channel)) {
			id = "10045";
		} else if ("shenma".equals(channel)) {
			id = "10046";
		} else if ("momoldy".equals(channel)) {
			id = "10047";
		} else if ("gdtkp".equals(channel)) {
			id = "10048";
		} else if ("ydzx".equals(channel)) {
			id = "10049";
		} else if ("momo2".equals(channel)) {
			id = "10050";
		} else if ("momoldy2".equals(channel)) {
			id = "10051";
		} else if ("youmi".equals(channel)) {
			id = "10052";
		} else if ("sz360".equals(channel)) {
			id = "10053";
		}

		return id;
	}

	private void initRequester() {
		// Creates the one loader that every request on this screen shares, with this activity
		// receiving both handleResponse and onComplete.
		requester = new ContentLoader(this);
		requester.setCallback(this);
		requester.setShowLoading(true);
	}

	final void requestSms() {
		String mobile = phoneInput.getText().toString();
		// The string returned for the mobile and type "T001" is both the request and the tag that
		// handleResponse later matches to VersionCheckResponse.
		smsRequestTag = ApiUrls.sendPictureCode(mobile, "T001");
		requester.setShowLoading(false);
		requester.request(smsRequestTag, "http_post");
	}

	@Override
	public Object handleResponse(String response, String tag) {
		// Tags are checked in the order shown. A null or empty response returns null, which
		// onComplete skips entirely.
		BaseResponse result = null;
		if (!TextUtils.isEmpty(response)) {
			if (tag.equals(sendCodeTag)) {
				result = CodeResponse.parse(response);
			} else if (tag.equals(registerTag)) {
				result = EmptyResponse2.parse(response);
			} else if (tag.equals(smsRequestTag)) {
				result = VersionCheckResponse.parse(response);
			}
		}
		return result;
	}

	@Override
	public void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.user_registration);
		this.titleBar = (CustomTitle) findViewById(R.id.registerTitleBar);
		titleBar.setCallback(this);
		sendCodeButton = (Button) findViewById(R.id.sendCodeButton);
		sendCodeButton.setOnClickListener(new RegistrationPhoneNextClickListener(this));
		phoneInput = (EditText) findViewById(R.id.registerPhone);
		codeInput = (EditText) findViewById(R.id.registerCode);
		submitButton = (Button) findViewById(R.id.submitRegister);
		passwordInput = (EditText) findViewById(R.id.passwordInput);
		refereeInput = (EditText) findViewById(R.id.refereeInput);
		ImageView clearPhoneButton = (ImageView) findViewById(R.id.registerClearMobileBtn);
		AppUtils.bindClearable(phoneInput, clearPhoneButton);

		// The referrer code is read only for this one channel and stays null for every other
		// channel.
		if ("adv10005".equals(ChannelUtils.getMetaValue(this, "UMENG_CHANNEL"))) {
			referrerCode = UserPrefs.getAdvTid(this);
		}
		submitButton.setOnClickListener(new RegistrationSubmitClickListener(this));
		// Both must exist before the user can tap anything that sends a request or opens the
		// captcha.
		initRequester();
		buildCaptchaDialog();
	}

	@Override
	public void onError(Exception error) {
		AppUtils.showNetworkError(this);
	}

	@Override
	public void onComplete(Object result, String tag) {
		if (result != null) {
			try {
				if (result instanceof CodeResponse) {
					CodeResponse operationResult = (CodeResponse) result;
					String message = operationResult.message;
					// The server message goes into the captcha view's tip whether or not the
					// request succeeded.
					if (!TextUtils.isEmpty(message)) {
						captchaView.setTipVisible(View.VISIBLE);
						captchaView.setTipText(message);
					}
					// On success the mobile is saved and the countdown reset to 60, and
					// CodeSentRunnable runs 2000 ms later. On failure the response type goes to
					// CodeFailedRunnable after the same delay.
					if (operationResult.success) {
						UserPrefs.saveMobile(this, phoneInput.getText()
								.toString());
						countdownSeconds = 60;
						new Handler().postDelayed(new CodeSentRunnable(this), 2000);
					} else {
						final int responseCode = operationResult.type;
						new Handler().postDelayed(
								new CodeFailedRunnable(this,responseCode), 2000);
					}
					AppUtils
							.adjustResizeInput(this);
				} else if (result instanceof EmptyResponse2) {
					EmptyResponse2 operationResult = (EmptyResponse2) result;
					if (operationResult.success) {
						// The referrer callback is sent only when referrerCode is non-empty, with
						// its key handed to the shared loader.
						if (!TextUtils.isEmpty(referrerCode)) {
							submitKey = ApiUrls.sendPhoneCallback(referrerCode,
									inviteCode);
							requester.setReferrer(submitKey);
						}
						
						showMessage(operationResult.message);
						// Closes any open login window before finishing this one, so back
						// navigation does not land on an older login screen.
						AppUtils.finishWindowOf(UserLoginScreen.class);
						finish();
					} else {
						showError(operationResult.message);
					}
				} else if (result instanceof VersionCheckResponse) {
					VersionCheckResponse operationResult = (VersionCheckResponse) result;
					if (operationResult.success) {
						// result holds the image as Base64 text, and key is kept in verifyCodeId
						// alongside the image it belongs to.
						String image = operationResult.result;
						this.verifyCodeId = operationResult.key;
						Bitmap bitmap = AppUtils
								.decodeBase64Bitmap(image);

						captchaView.setVerifyImageBitmap(bitmap);
					} else {
					
						// Only a flag of "1" opens the update download page. Any other failure
						// leaves the screen unchanged.
						String flag = ChannelUtils.toText(operationResult.versionCheckFlag);
						if(!TextUtils.isEmpty(flag)&&"1".equals(flag))
						AppUtils.openContentScreen(
								this,
								"http://a.app.qq.com/o/simple.jsp?pkgname=com.android.yzloan",
								"下载最新版本", true);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Posts CountdownRunnable at once on a new Handler and hands that same handler to the
	 * runnable.
	 */
	public void startCountdown() {
		final Handler handler = new Handler();
		handler.post(new CountdownRunnable(this,handler));
	}

	@Override
	public void onRefresh() {
		requestSms();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing a dialog that is still showing when its activity is destroyed prevents a
		// leaked-window error.
		if (captchaDialog != null && captchaDialog.isShowing())
			captchaDialog.dismiss();
	}

	@Override
	public void onHeadClickSet(View view) {

	}

	@Override
	public void onHeadClickShare(View view) {

	}

	@Override
	public void onHeadClickBack(View view) {
		finish();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Mirrors onResume with a and b swapped.
		com.umeng.a.f.b(screenTag);
		com.umeng.a.f.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.a.f.a(screenTag);
		com.umeng.a.f.b(this);
	}
}
