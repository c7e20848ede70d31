/*
 * One-second tick of the send-button countdown started by VerifyCodeController. Each run
 * decrements the shared countdownSeconds. While the value is within 1 to 60 it shows the seconds
 * left, keeps the button disabled and reposts itself; otherwise it restores the button and resets
 * the count.
 */
package com.android.yzloan.widget;

import android.os.Handler;
import android.text.TextUtils;

import com.android.yzloan.R;

class CountdownRunnable implements Runnable {

	final VerifyCodeController controller;
	final Handler handler;
	
	CountdownRunnable(VerifyCodeController controller, Handler handler) {
		this.controller = controller;
		this.handler = handler;
	}

	@Override
	public void run() {
		controller.countdownSeconds--;
		// Example: from 60 the ticks show 59 down to 1, and the next tick reaches 0 and restores
		// the button.
		if(controller.countdownSeconds <= 60 && controller.countdownSeconds > 0){
			StringBuffer sb = new StringBuffer();
			if(!TextUtils.isEmpty(controller.countdownSuffix)){
				sb.append(controller.countdownSeconds).append(controller.countdownSuffix);
			}else{
				sb.append(controller.countdownSeconds).append("秒后重新获取");
			}
			
			controller.sendButton.setText(sb.toString());
			controller.sendButton.setClickable(false);
			controller.sendButton.setBackgroundResource(R.drawable.code_button_disable_bg);
			
			handler.postDelayed(this, 1000);
		}else{
			controller.sendButton.setClickable(true);
			controller.sendButton.setText("获取验证码");  
			controller.sendButton.setBackgroundResource(R.drawable.code_button_normal_bg);
			handler.removeCallbacks(this);
			
			controller.countdownSeconds = 60;
		}
	}

}
