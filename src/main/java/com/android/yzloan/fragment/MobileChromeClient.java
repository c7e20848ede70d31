/*
 * Chrome client for MobilePhoneListFragment's WebView. It turns page alerts into app dialogs,
 * feeds load progress to the fragment's progress bar and answers geolocation prompts.
 */
package com.android.yzloan.fragment;

import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.android.yzloan.util.MessageUtil;

class MobileChromeClient extends WebChromeClient {

	MobileChromeClient(MobilePhoneListFragment fragment) {
		this.fragment = fragment;
	}
	final MobilePhoneListFragment fragment;
	
	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		// Grants location access to the requesting origin without retaining the decision, so later
		// requests are asked and granted again.
		callback.invoke(origin, true, false);
		super.onGeolocationPermissionsShowPrompt(origin, callback);
	}
	
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			final JsResult result) {
		
		MessageUtil.showConfirm(fragment.getActivity(), "提示", message, "确定", new AlertConfirmTask(this, result));
		
		// Returning true tells the WebView that the alert is handled here. The page waits until
		// AlertConfirmTask confirms the JsResult.
		return true;
	}
	
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// progressBar is assigned in onCreateView before setupWebView attaches this client, so it
		// is set by the time progress arrives.
		fragment.progressBar.setProgress(newProgress);
	}
}
