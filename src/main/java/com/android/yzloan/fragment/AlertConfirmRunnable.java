/*
 * Runnable that confirms a held JavaScript alert result, so the page's alert() call returns once
 * the native dialog's button is tapped.
 */
package com.android.yzloan.fragment;

import android.webkit.JsResult;

class AlertConfirmRunnable implements Runnable {
    final JsResult jsResult;
    final InfoWebChromeClient chromeClient;
    AlertConfirmRunnable(InfoWebChromeClient chromeClient,JsResult jsResult) {
        this.chromeClient = chromeClient;
        this.jsResult = jsResult;
    }

    @Override
    public void run() {
        jsResult.confirm();
    }
}
