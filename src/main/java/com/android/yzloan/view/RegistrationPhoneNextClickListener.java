/*
 * Validates the registration phone number before asking for a code. It must be non-empty, exactly
 * 11 characters long and start with "1", and each failed test shows its own message. Only when all
 * three pass does it call requestSms and then showCaptcha on the screen.
 */
package com.android.yzloan.view;

import android.text.TextUtils;
import android.view.View;

import com.android.yzloan.util.MessageUtil;

class RegistrationPhoneNextClickListener implements View.OnClickListener {
   final UserRegistrationScreen screen;

   RegistrationPhoneNextClickListener(UserRegistrationScreen screen) {
      this.screen = screen;
   }

   @Override
   public void onClick(View view) {
      String phone = this.screen.phoneInput.getText().toString();
      if(TextUtils.isEmpty(phone)) {
         MessageUtil.showMessage(this.screen, this.screen.getString(2131493058));
      } else if(phone.length() != 11) {
         MessageUtil.showMessage(this.screen, this.screen.getString(2131493059));
      } else if(!String.valueOf(phone.charAt(0)).equals("1")) {
         MessageUtil.showMessage(this.screen, this.screen.getString(2131493086));
      } else {
         this.screen.requestSms();
         this.screen.showCaptcha();
      }
   }
}
