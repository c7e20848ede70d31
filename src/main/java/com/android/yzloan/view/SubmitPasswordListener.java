/*
 * Validates in a fixed order and shows only the first failing message: empty old, empty new, new
 * length outside 6 to 20, then new equal to old. On success it reads the saved user for id and
 * mobile, digests both passwords and posts the change; the request value is kept in
 * currentPassword.
 */
package com.android.yzloan.view;

import android.text.TextUtils;
import android.view.View;

import com.android.yzloan.R;
import com.android.yzloan.appstate.UserInfo;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.util.MessageUtil;

import qualalio.android.b89.util.ChannelUtils;

/**
 * Checks the old and new login passwords, then posts the change with their digests. The new
 * digest is kept in account, which becomes the stored signature key on success.
 */
class SubmitPasswordListener implements View.OnClickListener {
   final PasswordChangeScreen screen;

   SubmitPasswordListener(PasswordChangeScreen screen) {
      this.screen = screen;
   }

   @Override
   public void onClick(View view) {
      String oldPassword = this.screen.oldPasswordEdit.getText().toString();
      String newPassword = this.screen.newPasswordEdit.getText().toString();
      if(TextUtils.isEmpty(oldPassword)) {
         MessageUtil.showMessage(this.screen, this.screen.getString(R.string.please_enter_old_password));
      } else if(TextUtils.isEmpty(newPassword)) {
         MessageUtil.showMessage(this.screen, this.screen.getString(R.string.please_enter_new_password));
      } else if(newPassword.length() < 6 || newPassword.length() > 20) {
         MessageUtil.showMessage(this.screen, this.screen.getString(R.string.password_length_limit));
      } else if(newPassword.equals(oldPassword)) {
         MessageUtil.showMessage(this.screen, this.screen.getString(R.string.must_diff_login_psw));
      } else {
         // restoreUser must return a saved user here, as its userId and mobile go into the
         // request.
         UserInfo user = UserPrefs.restoreUser(this.screen);
         this.screen.account = ChannelUtils.digest(newPassword);
         this.screen.currentPassword = ApiUrls.changePassword(user.userId, user.mobile,
               ChannelUtils.digest(oldPassword), this.screen.account);
         this.screen.requestHelper.request(this.screen.currentPassword, "http_post");
      }
   }
}
