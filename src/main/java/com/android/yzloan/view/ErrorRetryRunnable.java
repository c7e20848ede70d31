/*
 * Reset-screen twin of CodeFailedRunnable. It reads verifyView, verifyDialog and reflectedField at
 * run time, and the close passes the field the OK listener reflected, so the suppressed dismiss
 * takes effect.
 */
package com.android.yzloan.view;

/**
 * Runs after the reset SMS code was refused. Type 1 (wrong picture code) loads a new captcha and
 * keeps the dialog open; any other type closes the dialog.
 */
class ErrorRetryRunnable implements Runnable {
   final PasswordResetScreen screen;
   final int type;

   ErrorRetryRunnable(PasswordResetScreen screen, int type) {
      this.screen = screen;
      this.type = type;
   }

   @Override
   public void run() {
      if(this.type == 1) {
         this.screen.verifyView.clearInput();
         this.screen.sendSmsCode();
      } else {
         CaptchaDialogs.close(this.screen.verifyDialog, this.screen.reflectedField);
      }
   }
}
