/*
 * Replaces the web view's JavaScript alerts and location prompts with the app's confirm dialogs,
 * shown over the activity of the hosting IntentKeys fragment.
 */
package com.android.yzloan.fragment;

import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.android.yzloan.util.MessageUtil;

class InfoWebChromeClient extends WebChromeClient {

    InfoWebChromeClient(IntentKeys fragment) {
        this.fragment = fragment;
    }

    final IntentKeys fragment;
    
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        final String requestOrigin = origin;
        final GeolocationPermissions.Callback permissionCallback = callback;
        // Location access is granted only if the confirm button runs the callback. The false last
        // argument means the grant is not retained, so the origin is asked again on later
        // requests.
        MessageUtil.showConfirm(fragment.getActivity(), "提示", "是否允许 " + origin + " 获取您的位置信息？", "确定",
                new Runnable() {
                    @Override
                    public void run() {
                        permissionCallback.invoke(requestOrigin, true, false);
                    }
                });
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        MessageUtil.showConfirm(fragment.getActivity(), "提示", message, "确定", new AlertConfirmRunnable(this,result));
        // Returning true marks the alert as handled here, and the page waits until
        // AlertConfirmRunnable confirms the result.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
