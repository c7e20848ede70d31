/*
 * Stores the dialog and the reflected mShowing field on the reset screen, then either shows the
 * empty-code tip inside the dialog or posts the send-code request. The dialog stays open either
 * way until ResendEnableRunnable, ErrorRetryRunnable or the cancel button closes it through
 * CaptchaDialogs.
 */
package com.android.yzloan.view;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.android.yzloan.crypto.ApiUrls;

/**
 * Captcha dialog OK button of the password reset: keeps the dialog open and asks for the SMS code
 * with the typed picture code.
 */
class VerifyDialogOkListener implements DialogInterface.OnClickListener {
   final PasswordResetScreen screen;

   VerifyDialogOkListener(PasswordResetScreen screen) {
      this.screen = screen;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      this.screen.dialogInterface = dialog;
      try {
         // A dialog that reads as not showing ignores the dismiss that follows the click.
         this.screen.reflectedField = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
         // If the dialog's parent class has no mShowing, the lookup throws, the trace is printed,
         // and the dialog closes normally after the click.
         this.screen.reflectedField.setAccessible(true);
         this.screen.reflectedField.set(dialog, Boolean.valueOf(false));
      } catch (Exception e) {
         e.printStackTrace();
      }
      String pictureCode = this.screen.verifyView.getInputText();
      if(TextUtils.isEmpty(pictureCode)) {
         this.screen.verifyView.setTipVisible(View.VISIBLE);
         this.screen.verifyView.setTipText("请输入图片验证码");
      } else {
         String phone = this.screen.phoneEdit.getText().toString();
         // Passes "1" where the registration dialog passes "0", together with the screen's captcha
         // key; the result is kept in sendCodeType and posted.
         this.screen.sendCodeType = ApiUrls.sendCheckCode(phone, "1", "T001", pictureCode, this.screen.verifyCodeKey);
         this.screen.requestHelper.request(this.screen.sendCodeType, "http_post");
      }
   }
}
