/*
 * Validates the registration form in a fixed order: phone, code, password presence, password
 * length from 6 to 20, then the optional referee field. It shows one message for the first
 * failure. On success it digests the password, builds a register tag with the channel id and posts
 * it through the screen's requester with the loading indicator on.
 */
package com.android.yzloan.view;

import android.text.TextUtils;
import android.view.View;

import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.util.MessageUtil;
import qualalio.android.b89.util.ChannelUtils;

class RegistrationSubmitClickListener implements View.OnClickListener {
   final UserRegistrationScreen screen;

   RegistrationSubmitClickListener(UserRegistrationScreen screen) {
      this.screen = screen;
   }

   @Override
   public void onClick(View view) {
      // The phone text is stored in the screen's inviteCode field before any check, so that field
      // changes even when validation then fails.
      this.screen.inviteCode = this.screen.phoneInput.getText().toString();
      String code = this.screen.codeInput.getText().toString();
      String password = this.screen.passwordInput.getText().toString();
      String invite = this.screen.refereeInput.getText().toString();
      if(TextUtils.isEmpty(this.screen.inviteCode)) {
         MessageUtil.showMessage(this.screen, this.screen.getString(2131493058));
      } else if(TextUtils.isEmpty(code)) {
         MessageUtil.showMessage(this.screen, this.screen.getString(2131492942));
      } else if(TextUtils.isEmpty(password)) {
         MessageUtil.showMessage(this.screen, this.screen.getString(2131493076));
      } else if(password.length() >= 6 && password.length() <= 20) {
         // The referee field may stay empty; if filled, only a length of 6 or 11 is accepted, so
         // "12345" is rejected while an empty value passes.
         if(!TextUtils.isEmpty(invite) && invite.length() != 6 && invite.length() != 11) {
            MessageUtil.showMessage(this.screen, "请输入正确的推荐码或手机号!");
         } else {
            String channelId = this.screen.getChannelId();
            String passwordDigest = ChannelUtils.digest(password);
            this.screen.registerTag = ApiUrls.register(this.screen.inviteCode, passwordDigest, code, channelId, invite);
            this.screen.requester.setShowLoading(true);
            this.screen.requester.request(this.screen.registerTag, "http_post");
         }
      } else {
         MessageUtil.showMessage(this.screen, this.screen.getString(2131493077));
      }
   }
}
