/*
 * The close goes through CaptchaDialogs because the confirm listener made the dialog ignore
 * dismiss; the countdown then keeps the send button disabled.
 */
package com.android.yzloan.view;

/**
 * Runs after the SMS code is sent: closes the captcha dialog and starts the resend countdown.
 */
class CodeSentRunnable implements Runnable {
   final UserRegistrationScreen screen;

   CodeSentRunnable(UserRegistrationScreen screen) {
      this.screen = screen;
   }

   @Override
   public void run() {
      CaptchaDialogs.close(this.screen.captchaDialog, this.screen.reflectField);
      this.screen.startCountdown();
   }
}
