/*
 * Runnable that confirms a pending JavaScript alert result, so the page's script can continue once
 * the user taps the dialog button.
 */
package com.android.yzloan.fragment;

import android.webkit.JsResult;

class AlertConfirmTask implements Runnable {

	final JsResult result;
	final MobileChromeClient chromeClient;
	AlertConfirmTask(MobileChromeClient client, JsResult result) {
		this.chromeClient = client;
		this.result = result;
	}

	@Override
	public void run() {
		result.confirm();
		
	}

	
}
