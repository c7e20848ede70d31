package com.android.yzloan.fragment;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.yzloan.util.AppUtils;
import com.android.yzloan.view.YZContentScreen;

class RechargeWebViewClient extends WebViewClient {
    final RechargeWebViewFragment fragment;

    RechargeWebViewClient(RechargeWebViewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view,SslErrorHandler handler, SslError error) {
        handler.cancel(); // 证书无效时不继续加载
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The activity can be null when the fragment is detached. The runnable reads the
        // fragment's webView and payDataJson once it runs on the UI thread.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new PageFinishedRunnable(this));
        }
    }

    @Override
    public void onReceivedError(WebView webview, int errorCode,
                                String description, String failingUrl) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        if (url.startsWith("location://paysubmit")) {
            AppUtils.finishContentScreen(RechargeWithdrawalFragment.FRAGMENT_ID);
            fragment.getActivity().finish();
            YZContentScreen.launch(fragment.getActivity(), TransactionRecordsFragment.classId);
        }
        // Returning true for every URL means the WebView never follows a navigation by itself.
        // Only direct loadUrl calls change the page.
        return true;
    }

}
