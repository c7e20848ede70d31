/*
 * Checks run in order and stop at the first failure with one message: empty phone, empty code,
 * empty password, then a length outside 6 to 20. The request carries the password's digest, not
 * the typed text, and the value built for it is kept in resetType and posted.
 */
package com.android.yzloan.view;

import android.text.TextUtils;
import android.view.View;

import com.android.yzloan.R;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.util.MessageUtil;

import qualalio.android.b89.util.ChannelUtils;

/**
 * Checks phone, SMS code and new password, then posts the password reset with the password's
 * digest.
 */
class ResetSubmitListener implements View.OnClickListener {
   final PasswordResetScreen screen;

   ResetSubmitListener(PasswordResetScreen screen) {
      this.screen = screen;
   }

   @Override
   public void onClick(View view) {
      String phone = this.screen.phoneEdit.getText().toString();
      String code = this.screen.codeEdit.getText().toString();
      String password = this.screen.newPasswordEdit.getText().toString();
      if(TextUtils.isEmpty(phone)) {
         MessageUtil.showMessage(this.screen, this.screen.getString(R.string.mobile_empty));
      } else if(TextUtils.isEmpty(code)) {
         MessageUtil.showMessage(this.screen, this.screen.getString(R.string.checkcode_empty));
      } else if(TextUtils.isEmpty(password)) {
         MessageUtil.showMessage(this.screen, this.screen.getString(R.string.password_empty));
      } else if(password.length() < 6 || password.length() > 20) {
         MessageUtil.showMessage(this.screen, this.screen.getString(R.string.password_length_limit));
      } else {
         this.screen.resetType = ApiUrls.resetPassword(phone, ChannelUtils.digest(password), code);
         // The loading state is set on the helper before the post is sent.
         this.screen.requestHelper.setLoading(true);
         this.screen.requestHelper.request(this.screen.resetType, "http_post");
      }
   }
}
