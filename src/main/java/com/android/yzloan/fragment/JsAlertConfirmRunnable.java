/*
 * Confirm action for the dialog shown by RechargeChromeClient.onJsAlert. Running it confirms the
 * page's JsResult, so the waiting alert call in the page returns.
 */
package com.android.yzloan.fragment;

import android.webkit.JsResult;

class JsAlertConfirmRunnable implements Runnable {
    final RechargeChromeClient chromeClient;
    final JsResult result;

    JsAlertConfirmRunnable(RechargeChromeClient client, JsResult result) {
        this.chromeClient = client;
        this.result = result;
    }

    @Override
    public void run() {
        result.confirm();
    }
}
