/*
 * Runs on the UI thread after the recharge page finishes loading. It calls the page's getPayData
 * script function with the fragment's payDataJson.
 */
package com.android.yzloan.fragment;

import org.json.JSONObject;

class PageFinishedRunnable implements Runnable {
    final RechargeWebViewClient client;

    PageFinishedRunnable(RechargeWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        if (client.fragment.webView != null && !"".equals(client.fragment.webView)) {
            // 以转义后的字符串字面量传给页面脚本
            client.fragment.webView.loadUrl("javascript:getPayData(" + JSONObject.quote(client.fragment.payDataJson) + ")");
        }
    }
}
