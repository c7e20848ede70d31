/*
 * Turns message 1 from the payment flow into a callback on the handler's thread. The callback can
 * be set after construction and may be absent; without one, a failure still shows its message.
 */
package com.android.yzloan.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * Reads the LianLian pay result (message 1, a JSON text with ret_code and ret_msg) and tells the
 * {@link PayCallback}: "0000" is paid; anything else is not, and its message is shown.
 */
public class PayResultHandler extends Handler {
	private final Context context;
	private PayCallback callback;

	public PayResultHandler(Context context) {
		this.context = context;
	}

	public void setCallback(PayCallback callback) {
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// These stay empty when the text fails to parse, so a bad or null obj always falls
			// into the failure branch.
			String retCode = "";
			String retMsg = "";
			try {
				JSONObject result = new JSONObject((String) msg.obj);
				retCode = result.optString("ret_code");
				retMsg = result.optString("ret_msg");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if ("0000".equals(retCode)) {
				if (callback != null) {
					callback.onPaySuccess();
				}
			} else {
				MessageUtil.showMessage(context, retMsg + "，交易状态码：" + retCode);
				if (callback != null) {
					callback.onPayFailure();
				}
			}
		}
		// Every message, including 1, is also passed on to the base Handler.
		super.handleMessage(msg);
	}
}
