/*
 * Reads the captcha view, dialog and reflectField when run, not when built. The close passes
 * reflectField, so the dismiss that the confirm click suppressed takes effect.
 */
package com.android.yzloan.view;

/**
 * Runs after the SMS code was refused. Type 1 (wrong picture code) loads a new captcha and keeps
 * the dialog open; any other type closes the dialog.
 */
class CodeFailedRunnable implements Runnable {
   final UserRegistrationScreen screen;
   final int type;

   CodeFailedRunnable(UserRegistrationScreen screen, int type) {
      this.screen = screen;
      this.type = type;
   }

   @Override
   public void run() {
      if(this.type == 1) {
         this.screen.captchaView.clearInput();
         this.screen.requestSms();
      } else {
         CaptchaDialogs.close(this.screen.captchaDialog, this.screen.reflectField);
      }
   }
}
