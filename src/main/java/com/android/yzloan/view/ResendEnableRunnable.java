/*
 * Reset-screen twin of CodeSentRunnable. CaptchaDialogs.close needs the field the OK listener
 * reflected, so that the dismiss is no longer ignored.
 */
package com.android.yzloan.view;

/**
 * Runs after the reset SMS code is sent: closes the captcha dialog and starts the resend
 * countdown.
 */
class ResendEnableRunnable implements Runnable {
   final PasswordResetScreen screen;

   ResendEnableRunnable(PasswordResetScreen screen) {
      this.screen = screen;
   }

   @Override
   public void run() {
      CaptchaDialogs.close(this.screen.verifyDialog, this.screen.reflectedField);
      this.screen.startCountdown();
   }
}
