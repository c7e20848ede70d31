/*
 * Process-wide singleton that locks registered buttons during a countdown from countdownSeconds.
 * startCountdown disables them and starts a thread running CountdownTask, which posts each
 * remaining second to CountdownHandler. resetCountdown stops that loop and forgets the buttons.
 */
package com.dallanex.quickpay.util;

import android.graphics.Color;
import android.os.Handler;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 获取验证码倒计时
 * 
 */
public class SmsCountdown {

	private static SmsCountdown instance;

	List buttons = new ArrayList();
	int countdownSeconds = 60;
	Thread timerThread = null;
	int remainingSeconds = 0;
	boolean running = false;

	public static synchronized SmsCountdown getInstance() {
		if (instance == null) {
			instance = new SmsCountdown();
		}
		return instance;
	}

	/**
	 * Created without a Looper argument, so it binds to the thread that first calls getInstance;
	 * that thread needs a Looper, normally the main thread.
	 */
	Handler handler = new CountdownHandler(this);

	private SmsCountdown() {

	}

	public void registerButton(Button button) {
		// A button registered mid-countdown is disabled at once and shows the seconds left, e.g.
		// "42".
		if (running && remainingSeconds > 0) {
			button.setEnabled(false);
			button.setText(remainingSeconds + "");
			button.setTextColor(Color.parseColor("#848584"));
		}
		buttons.add(button);
	}

	private Runnable ticker = new CountdownTask(this);

	public void startCountdown() {
		if (!running) {
			running = true;
			for (Iterator iter = buttons.iterator(); iter.hasNext();) {
				Button button = (Button) iter.next();
				if (button != null) {
					button.setEnabled(false);
				}
			}

			timerThread = new Thread(ticker);
			timerThread.start();
		}
	}

	public void resetCountdown() {
		running = false;
		timerThread = null;
		buttons.clear();
	}

}
