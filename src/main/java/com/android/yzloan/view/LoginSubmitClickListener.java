/*
 * Handles the login button. Unless the phone field passes the screen's checkSecretCode test, it
 * checks that phone and password are non-empty and shows a message for the first one missing. It
 * then digests the password and builds a login request tag from the phone, digest, platform,
 * channel and device data. Finally it sends that tag through the screen's requester, and both the
 * digest and the tag are stored on UserLoginScreen.
 */
package com.android.yzloan.view;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.util.MessageUtil;
import qualalio.android.b89.util.ChannelUtils;

class LoginSubmitClickListener implements View.OnClickListener {
   final UserLoginScreen screen;

   LoginSubmitClickListener(UserLoginScreen screen) {
      this.screen = screen;
   }

   @Override
   public void onClick(View view) {
      boolean isSecretCode;
      // When checkSecretCode returns true the click does nothing further in this handler.
      if(this.screen.checkSecretCode(this.screen.phoneInput)) {
         isSecretCode = true;
      } else {
         isSecretCode = false;
      }

      if(!isSecretCode) {
         String phone = this.screen.phoneInput.getText().toString();
         String password = this.screen.passwordInput.getText().toString();
         // Concatenating with an empty string turns the channel code into text, whatever type
         // getChannelCode returns.
         String channel = "" + ChannelUtils.getChannelCode(this.screen);
         String model = Build.MODEL;
         String buildId = Build.ID;
         if(TextUtils.isEmpty(phone)) {
            MessageUtil.showMessage(this.screen, this.screen.getString(2131493058));
         } else if(TextUtils.isEmpty(password)) {
            MessageUtil.showMessage(this.screen, this.screen.getString(2131493076));
         } else {
            // verifyTag holds the digest rather than the plain password, and that digest is what
            // ApiUrls.login receives.
            this.screen.verifyTag = ChannelUtils.digest(password);
            this.screen.loginTag = ApiUrls.login(phone, this.screen.verifyTag, "android", channel, model, buildId);
            this.screen.requester.sendRequest(this.screen.loginTag);
         }

      }
   }
}
