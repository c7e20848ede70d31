/*
 * WebView client for MobilePhoneListFragment. It records the current URL, triggers loadUserId
 * after each page finishes, hands tel: links to the system, loads all other links itself with a
 * Referer header, and cancels any load that hits an SSL error.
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

class PageWebViewClient extends WebViewClient {

	PageWebViewClient(MobilePhoneListFragment fragment) {
		this.fragment = fragment;
	}
	final MobilePhoneListFragment fragment;
	
	
	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		fragment.currentUrl = url;
		// Runs after every finished page, including pages reached through links, so the user id is
		// pushed again into each new page.
		fragment.loadUserId();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String url) {
		// The failing URL is still recorded, so it becomes the Referer for the next link.
		fragment.currentUrl = url;
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// cancel() stops the load for any certificate error, so such a page is never shown.
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// tel: URLs go out as an ACTION_VIEW intent. Any other URL is loaded in this WebView with
		// Referer set to the last recorded URL. Returning true in both cases stops the WebView
		// from also loading the URL by default.
		if(url.startsWith("tel:")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			 fragment.startActivity(intent);
		} else {
			HashMap<String, String> headers = new HashMap<String, String>();
			headers.put("Referer", fragment.currentUrl);
			view.loadUrl(url, headers);
		}
		
		return true;
	}
	
}
