/*
 * Click handler for a send-verification-code button: it validates input, starts a one-second
 * countdown on the button through CountdownRunnable, then notifies the callback. The phone number
 * comes from an input field, or, with the second constructor, from a fixed number after an amount
 * field is checked. sendButton, countdownSuffix and countdownSeconds are package-private because
 * CountdownRunnable reads and updates them.
 */
package com.android.yzloan.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.yzloan.R;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.util.MessageUtil;

import java.math.BigDecimal;

public class VerifyCodeController implements View.OnClickListener{
	
	Button sendButton;
	String countdownSuffix;
	int countdownSeconds = 60;
	private EditText phoneInput;
	private String defaultPhone;
	private EditText amountInput;
	private Context context;
	private VerifyRequestCallback callback;
	
	public VerifyCodeController(Context context, EditText phoneInput, Button sendButton) {
		this.context = context;
		this.phoneInput = phoneInput;
		this.sendButton = sendButton; 
	}
	
	public VerifyCodeController(Context context, EditText amountInput, String phoneNo,  Button sendButton) {
		this.context = context;
		this.amountInput = amountInput;
		this.defaultPhone = phoneNo;
		this.sendButton = sendButton;
	}
	
	private void startCountdown(){
		// A new Handler binds to the calling thread's looper, so onClick must run on a thread that
		// has one, such as the UI thread; the first tick comes one second later.
		final Handler handler = new Handler();
		handler.postDelayed(new CountdownRunnable(this, handler),1000);
	}

	/**
	 * @param countdownSeconds the countdownSeconds to set
	 */
	public void setCountdownSeconds(int countdownSeconds) {
		// onClick resets the count to 60 before every countdown, so a value set here only changes
		// a countdown already running.
		this.countdownSeconds = countdownSeconds;
	}

	/**
	 * @param callback the callback to set
	 */
	public void setCallback(VerifyRequestCallback callback) {
		this.callback = callback;
	}

	/**
	 * @param countdownSuffix the countdownSuffix to set
	 */
	public void setCountdownSuffix(String countdownSuffix) {
		this.countdownSuffix = countdownSuffix;
	}
	
	@Override
	public void onClick(View v) {
		// The input field wins when present; a null number from either source fails the empty
		// check below.
		String phone = defaultPhone;
		if(phoneInput != null) {
		    phone = phoneInput.getText().toString();
		}
		
		if(amountInput != null){
            String amountStr = amountInput.getText().toString();
			if(TextUtils.isEmpty(amountStr)){
				MessageUtil.showMessage(context, "请填写充值金额！");
				return;
			}
			if (".".equals(amountStr)) {
				MessageUtil.showMessage(context, "充值金额不能只为小数点");
				return;
			}
			String amountFormat  = AppUtils.formatWithPattern(amountStr, "0.00");
			BigDecimal amount = new BigDecimal(amountFormat);
			double realAmount = amount.doubleValue();
			long intAmount = amount.longValue();
			// Only the integer part is compared with the upper limit: an amount formatted as
			// 1000000.99 has a longValue of 1000000 and passes.
			if(realAmount < 0.01){
				MessageUtil.showMessage(context, "最小金额应大于等于0.01元");
				return;
			}
			if(intAmount > 1000000L){
				MessageUtil.showMessage(context, "充值金额不能大于100万元");
				return;
			}
		}
		
		if(TextUtils.isEmpty(phone)){
			MessageUtil.showMessage(context, context.getString(R.string.user_phoneno_empty));
			return;
		}
		
		if(phone.length() != 11){
			MessageUtil.showMessage(context, context.getString(R.string.user_phoneno_length_wrong));
			return;
		}
		
		// Only the length and the first character are checked, so other non-digit characters pass.
		String head = String.valueOf(phone.charAt(0));
		if(!head.equals("1")) {
			MessageUtil.showMessage(context, context.getString(R.string.user_phoneno_format_wrong));
			return;
		}
		
		countdownSeconds = 60;
		startCountdown();
		if(callback != null) {
			callback.onCodeRequested();
		}
	}
}
