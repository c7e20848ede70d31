/*
 * As a Runnable it can be the action of RunnableClickListener, which dismisses the dialog before
 * finish runs.
 */
package com.android.yzloan.view;

/**
 * Runs when the password-changed dialog is confirmed: closes the change-password screen.
 */
class PasswordChangeDoneListener implements Runnable {
   final PasswordChangeScreen screen;

   PasswordChangeDoneListener(PasswordChangeScreen screen) {
      this.screen = screen;
   }

   @Override
   public void run() {
      this.screen.finish();
   }
}
