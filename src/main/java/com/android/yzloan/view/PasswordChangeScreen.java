/*
 * Sends a password change for the account and reports the result. handleResponse and onComplete
 * are the HttpCallback hooks registered on the ContentLoader. handleResponse turns a response body
 * into a ResultResponse, and onComplete shows the outcome. The request itself goes out through the
 * submit button's SubmitPasswordListener, and network failures reach onError.
 */
package com.android.yzloan.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.yzloan.R;
import com.android.yzloan.WindowsManager;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.widget.CustomTitle;
import com.android.yzloan.widget.HeadClickCallback;
import com.android.yzloan.yzloan.model.ResultResponse;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;

public class PasswordChangeScreen extends WindowsManager implements HeadClickCallback, HttpCallback {

	private final String tag = "PasswordChangeScreen";
	private CustomTitle titleBar;
	private Button submitButton;

	EditText oldPasswordEdit;
	EditText newPasswordEdit;
	ContentLoader requestHelper;

	String account;
	String currentPassword;

	@Override
	public Object handleResponse(String content, String reqUrl) {
		Object response = null;
		if (!TextUtils.isEmpty(content)) {
			// Parses only when the request URL equals currentPassword. Empty content, a null
			// currentPassword or any other URL gives null, which onComplete ignores.
			if (reqUrl.equals(currentPassword)) {
				response = ResultResponse.parse(content);
			}
		}
		return response;
	}

	@Override
	public void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_changepwdlayout);
		titleBar = (CustomTitle) findViewById(R.id.titlebar);
		titleBar.setCallback(this);

		oldPasswordEdit = (EditText) findViewById(R.id.changeoldpwdEdittext);
		newPasswordEdit = (EditText) findViewById(R.id.changenewpwdEdittext);
		submitButton = (Button) findViewById(R.id.changepwdbutton);
		requestHelper = new ContentLoader(this);
		requestHelper.setCallback(this);
		submitButton.setOnClickListener(new SubmitPasswordListener(this));
	}

	@Override
	public void onError(Exception error) {
		AppUtils.showNetworkError(this);
	}

	@Override
	public void onComplete(Object response, String tag) {
		try {
			if (response != null) {
				if (response instanceof ResultResponse) {
					ResultResponse result = (ResultResponse) response;
					// On success, the account field is written with UserPrefs.saveSignature before
					// the confirmation dialog appears. On failure nothing is stored and the server
					// message is shown.
					if (result.success) {
						UserPrefs.saveSignature(this, account);
						showConfirmDialog(result.message, new PasswordChangeDoneListener(this));
					} else {
						showAlertDialog(result.message);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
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
