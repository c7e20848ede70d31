/*
 * Phone checks run in order: empty, not exactly 11 characters, then a first character other than
 * 1. An 11-character number starting with 2 fails only the last check. Each failure shows its own
 * message and stops.
 */
package com.android.yzloan.view;

import android.text.TextUtils;
import android.view.View;

import com.android.yzloan.R;
import com.android.yzloan.util.MessageUtil;

/**
 * Checks the phone number before fetching the picture captcha and showing its dialog.
 */
class SendCodeListener implements View.OnClickListener {
   final PasswordResetScreen screen;

   SendCodeListener(PasswordResetScreen screen) {
      this.screen = screen;
   }

   @Override
   public void onClick(View view) {
      String phone = this.screen.phoneEdit.getText().toString();
      if(TextUtils.isEmpty(phone)) {
         MessageUtil.showMessage(this.screen, this.screen.getString(R.string.mobile_empty));
      } else if(phone.length() != 11) {
         MessageUtil.showMessage(this.screen, this.screen.getString(R.string.mobile_must_11));
      } else if(!String.valueOf(phone.charAt(0)).equals("1")) {
         MessageUtil.showMessage(this.screen, this.screen.getString(R.string.please_enter_correct_phone));
      } else {
         // The captcha is requested before its dialog is shown; ErrorRetryRunnable calls the same
         // sendSmsCode to load a fresh picture.
         this.screen.sendSmsCode();
         this.screen.showVerifyDialog();
      }
   }
}
