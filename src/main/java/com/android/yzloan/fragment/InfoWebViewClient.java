/*
 * Routes navigation for the IntentKeys web view. tel: links go to an outside activity, and every
 * other link loads in the same view with a Referer header. The fragment's url field tracks the
 * last finished or failed page so it can serve as that header.
 */
package com.android.yzloan.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;

class InfoWebViewClient extends WebViewClient {

    final IntentKeys fragment;

    InfoWebViewClient(IntentKeys fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.url = url;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // A failed load still becomes the current url, so the next navigation's Referer names the
        // failing page.
        fragment.url = failingUrl;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Pages with invalid certificates are not loaded
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // tel: links are handed to whichever activity handles ACTION_VIEW for that URI instead of
        // being loaded in the view.
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            fragment.startActivity(intent);
            return true;
        }

        HashMap<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Referer", fragment.url);
        // Loading here and returning true replaces the default navigation, so the extra header can
        // be attached.
        view.loadUrl(url, extraHeaders);
        return true;
    }
}
