/*
 * Handles OK on the registration captcha dialog. It stores the dialog and the reflected showing
 * flag on the screen, so that the later reply can close the dialog through CaptchaDialogs. It then
 * either shows a tip for an empty picture code or posts the send-code request.
 */
package com.android.yzloan.view;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.android.yzloan.crypto.ApiUrls;

/**
 * Captcha dialog OK button: keeps the dialog open and asks for the SMS code with the typed
 * picture code; the code reply decides whether the dialog closes.
 */
class CaptchaConfirmListener implements DialogInterface.OnClickListener {
   final UserRegistrationScreen screen;

   CaptchaConfirmListener(UserRegistrationScreen screen) {
      this.screen = screen;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      this.screen.dialogRef = dialog;
      try {
         // A dialog that reads as not showing ignores the dismiss that follows the click.
         this.screen.reflectField = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
         // The field is looked up on the dialog's parent class; if it is not there, the lookup
         // throws, the trace is printed, and the dialog closes as usual after the click.
         this.screen.reflectField.setAccessible(true);
         this.screen.reflectField.set(dialog, Boolean.valueOf(false));
      } catch (Exception e) {
         e.printStackTrace();
      }
      String pictureCode = this.screen.captchaView.getInputText();
      if(TextUtils.isEmpty(pictureCode)) {
         this.screen.captchaView.setTipVisible(View.VISIBLE);
         this.screen.captchaView.setTipText("请输入图片验证码");
      } else {
         String phone = this.screen.phoneInput.getText().toString();
         // Passes "0" where the password reset dialog passes "1"; the returned value is stored on
         // the screen and then posted as the request.
         this.screen.sendCodeTag = ApiUrls.sendCheckCode(phone, "0", "T001", pictureCode, this.screen.verifyCodeId);
         this.screen.requester.request(this.screen.sendCodeTag, "http_post");
      }
   }
}
