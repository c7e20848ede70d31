/*
 * Resets a password by phone using three kinds of request on one ContentLoader. Each request's URL
 * is kept in a field (verifyType, sendCodeType, resetType). handleResponse matches the incoming
 * URL against those fields to pick CodeResponse, ActionResponse or VersionCheckResponse, and
 * onComplete branches on the parsed type. The picture code appears in an ImageVerifyView inside an
 * AlertDialog that initVerifyDialog builds once. onRefresh, the hook the activity registers on
 * that view, requests a new picture code.
 */
package com.android.yzloan.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.yzloan.R;
import com.android.yzloan.WindowsManager;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.widget.CustomTitle;
import com.android.yzloan.widget.HeadClickCallback;
import com.android.yzloan.widget.ImageVerifyView;
import com.android.yzloan.widget.RefreshListener;
import com.android.yzloan.yzloan.model.ActionResponse;
import com.android.yzloan.yzloan.model.BaseResponse;
import com.android.yzloan.yzloan.model.CodeResponse;
import com.android.yzloan.yzloan.model.VersionCheckResponse;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;
import qualalio.android.b89.util.ChannelUtils;

import java.lang.reflect.Field;

public class PasswordResetScreen extends WindowsManager implements RefreshListener,
		HeadClickCallback, HttpCallback {

	private final String tag = "PasswordResetScreen";
	private Button resetButton;
	private CustomTitle titleBar;
	/**
	 * Reset to 60 whenever a code request succeeds.
	 */
	public int countdownSeconds = 60;
	Button sendCodeButton;
	String sendCodeType;
	String resetType;
	EditText phoneEdit;
	EditText codeEdit;
	EditText newPasswordEdit;
	ContentLoader requestHelper;

	private String verifyType;
	ImageVerifyView verifyView;
	Field reflectedField;
	DialogInterface dialogInterface;
	AlertDialog verifyDialog;
	String verifyCodeKey;

	@Override
	public Object handleResponse(String content, String reqUrl) {
		BaseResponse response = null;
		if (!TextUtils.isEmpty(content)) {
			// Matches by string equality with the stored URLs. Empty content or a URL matching
			// none of them returns null, which onComplete ignores.
			if (reqUrl.equals(sendCodeType)) {
				response = CodeResponse.parse(content);
			} else if (reqUrl.equals(resetType)) {
				response = ActionResponse.parse(content);
			} else if (reqUrl.equals(verifyType)) {
				response = VersionCheckResponse.parse(content);
			}
		}
		return response;
	}

	@Override
	public void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_findpwdlayout2);
		titleBar = (CustomTitle) findViewById(R.id.titlebar);
		titleBar.setCallback(this);
		sendCodeButton = (Button) findViewById(R.id.findpwdVerifybutton);
		sendCodeButton.setOnClickListener(new SendCodeListener(this));
		phoneEdit = (EditText) findViewById(R.id.findpwdPhoneEditText);
		codeEdit = (EditText) findViewById(R.id.findpwdVerifyEditText);
		newPasswordEdit = (EditText) findViewById(R.id.findpwdNewEditText);
		resetButton = (Button) findViewById(R.id.findpwdSumbitbutton);
		resetButton.setOnClickListener(new ResetSubmitListener(this));
		requestHelper = new ContentLoader(this);
		requestHelper.setCallback(this);
		requestHelper.setLoading(true);

		initVerifyDialog();
	}

	/**
	 * Passes the typed phone and the literal "T001" to ApiUrls.sendPictureCode. The URL is stored
	 * in verifyType so that the reply is parsed as VersionCheckResponse and its image reaches
	 * verifyView.
	 */
	final void sendSmsCode() {
		String smsPhone = phoneEdit.getText().toString();
		verifyType = ApiUrls.sendPictureCode(smsPhone, "T001");
		// Turns the loader's loading flag off before this request, whereas onCreateContent turned
		// it on.
		requestHelper.setLoading(false);
		requestHelper.request(verifyType, "http_post");
	}

	/**
	 * Clears any earlier input first. This depends on initVerifyDialog having run in
	 * onCreateContent.
	 */
	final void showVerifyDialog() {
		verifyView.clearInput();
		verifyDialog.show();
	}

	private void initVerifyDialog() {
		// The null check means the view and dialog are created only once, even if this is called
		// again.
		if (verifyView == null) {
			verifyView = new ImageVerifyView(this);
			verifyView.setImageVerifyListener(this);
			verifyDialog = new AlertDialog.Builder(this)
					.setView(verifyView)
					.setPositiveButton("确定", new VerifyDialogOkListener(this))
					.setNegativeButton("取消", new VerifyDialogCancelListener(this))
					.create();
		}
	}

	@Override
	public void onComplete(Object response, String tag) {
		if (response != null) {
			if (response instanceof CodeResponse) {
				CodeResponse codeResponse = (CodeResponse) response;
				String message = codeResponse.message;

				if (!TextUtils.isEmpty(message)) {
					// Any server message is shown as a tip in the picture-code view, whether the
					// request succeeded or not.
					verifyView.setTipVisible(View.VISIBLE);
					verifyView.setTipText(message);
				}

				// On success the phone is stored and ResendEnableRunnable runs 2000 ms later. On
				// failure ErrorRetryRunnable runs after the same delay, with the response's type.
				if (codeResponse.success) {
					String tel = phoneEdit.getText().toString();
					UserPrefs.saveMobile(this, tel);
					countdownSeconds = 60;

					Handler handler = new Handler();
					ResendEnableRunnable action = new ResendEnableRunnable(this);
					handler.postDelayed(action, 2000);
				} else {
					int type = codeResponse.type;
					Handler h = new Handler();
					ErrorRetryRunnable action = new ErrorRetryRunnable(this, type);
					h.postDelayed(action, 2000);
				}

				// Runs for both outcomes of the code request.
				AppUtils.checkWindowOpen(this);
			} else if (response instanceof ActionResponse) {
				ActionResponse result = (ActionResponse) response;
				if (result.success) {
					// On success the message is shown as a toast, this screen closes and login
					// opens with MainScreen.requestCode as its source.
					String message = result.message.toString();
					showToast(message);
					finish();
					UserLoginScreen.startFromSource(this, MainScreen.requestCode);
				} else {
					showAlertDialog(result.message);
				}
			} else if (response instanceof VersionCheckResponse) {
				VersionCheckResponse result = (VersionCheckResponse) response;
				if (result.success) {
					// The image data comes from result, and its key is kept in verifyCodeKey.
					String verifyCode = result.result;
					verifyCodeKey = result.key;
					// The image arrives as Base64 in the result field and is decoded to a Bitmap.
					Bitmap dialogBitmap = AppUtils.decodeBase64Bitmap(verifyCode);
					verifyView.setVerifyImageBitmap(dialogBitmap);
				} else {
					// A flag of "1" means this app version is outdated
					String flag = ChannelUtils.parseFlag(result.versionCheckFlag);
					if (!TextUtils.isEmpty(flag) && "1".equals(flag)) {
						// Opens a fixed download address in a content screen titled 下载最新版本.
						AppUtils.openContentScreen(this,
								"http://a.app.qq.com/o/simple.jsp?pkgname=com.android.yzloan",
								"下载最新版本", true);
					}
				}
			}
		}
	}

	@Override
	public void onError(Exception error) {
		AppUtils.showNetworkError(this);
	}

	/**
	 * Posts CountdownRunnable at once and gives it the handler it runs on.
	 */
	public void startCountdown() {
		Handler handler = new Handler();
		handler.post(new CountdownRunnable(this, handler));
	}

	@Override
	public void onRefresh() {
		sendSmsCode();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing a showing dialog before the activity goes avoids Android's leaked-window
		// error.
		if (verifyDialog != null && verifyDialog.isShowing()) {
			verifyDialog.dismiss();
		}
	}

	@Override
	public void onHeadClickBack(View v) {
		finish();
	}

	@Override
	public void onHeadClickSet(View v) {
	}

	@Override
	public void onHeadClickShare(View v) {

	}


	@Override
	public void onPause() {
		super.onPause();
		com.umeng.a.f.b(tag);
		com.umeng.a.f.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.a.f.a(tag);
		com.umeng.a.f.b(this);
	}
}
