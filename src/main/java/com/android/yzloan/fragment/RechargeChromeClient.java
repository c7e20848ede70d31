/*
 * Chrome client for the recharge WebView. It grants geolocation to any origin that asks, replaces
 * page alerts with the app's confirm dialog, and copies load progress into the fragment's progress
 * bar.
 */
package com.android.yzloan.fragment;

import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.android.yzloan.util.MessageUtil;

class RechargeChromeClient extends WebChromeClient {
    final RechargeWebViewFragment fragment;

    RechargeChromeClient(RechargeWebViewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
                                                   GeolocationPermissions.Callback callback) {
        // Allows this origin but does not retain the decision, so a later request from the page
        // asks again.
        callback.invoke(origin, true, false);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, final String message,
                             final JsResult result) {
        MessageUtil.showConfirm(fragment.getActivity(), "提示",
                message, "确定", new JsAlertConfirmRunnable(this, result));
        // Returning true tells the WebView the alert is handled here. The script stays blocked
        // until JsAlertConfirmRunnable confirms result.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        fragment.progressBar.setProgress(newProgress);
    }
}
