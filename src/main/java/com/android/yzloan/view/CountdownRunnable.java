/*
 * Serves either screen: the constructor sets exactly one of the two screen fields, and run uses
 * that screen's countdownSeconds and sendCodeButton. Each run decrements first, so after a reset
 * to 60 the button shows 59 down to 1, one per run. The run that reaches 0 restores the label and
 * re-enables the button.
 */
package com.android.yzloan.view;

import android.os.Handler;
import android.widget.Button;

/**
 * One tick of the resend countdown of the registration or password-reset screen; reposts itself
 * every second until the count reaches 0.
 */
class CountdownRunnable implements Runnable {
   final UserRegistrationScreen registrationScreen;
   final PasswordResetScreen resetScreen;
   final Handler handler;

   CountdownRunnable(UserRegistrationScreen screen, Handler handler) {
      this.registrationScreen = screen;
      this.resetScreen = null;
      this.handler = handler;
   }

   CountdownRunnable(PasswordResetScreen screen, Handler handler) {
      this.registrationScreen = null;
      this.resetScreen = screen;
      this.handler = handler;
   }

   @Override
   public void run() {
      int seconds;
      Button button;
      if(this.registrationScreen != null) {
         seconds = --this.registrationScreen.countdownSeconds;
         button = this.registrationScreen.sendCodeButton;
      } else {
         seconds = --this.resetScreen.countdownSeconds;
         button = this.resetScreen.sendCodeButton;
      }
      if(seconds > 0) {
         button.setText(seconds + "秒后重新获取");
         button.setEnabled(false);
         // The same instance is reposted each time, so removing this runnable from the handler
         // stops the countdown.
         this.handler.postDelayed(this, 1000);
      } else {
         button.setText("获取验证码");
         button.setEnabled(true);
         if(this.registrationScreen != null) {
            // Put back to 60 so the next countdown starts from there.
            this.registrationScreen.countdownSeconds = 60;
         } else {
            this.resetScreen.countdownSeconds = 60;
         }
      }
   }
}
