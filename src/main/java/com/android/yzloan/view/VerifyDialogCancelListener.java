/*
 * Uses CaptchaDialogs.close rather than a plain dismiss, because an earlier OK click may have set
 * the showing flag to false. With no OK click yet, the field is null and the dialog simply
 * dismisses.
 */
package com.android.yzloan.view;

import android.content.DialogInterface;

/**
 * Captcha dialog cancel button of the password reset: closes the dialog.
 */
class VerifyDialogCancelListener implements DialogInterface.OnClickListener {
   final PasswordResetScreen screen;

   VerifyDialogCancelListener(PasswordResetScreen screen) {
      this.screen = screen;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      CaptchaDialogs.close(this.screen.verifyDialog, this.screen.reflectedField);
   }
}
