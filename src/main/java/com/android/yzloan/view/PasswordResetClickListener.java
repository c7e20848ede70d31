/*
 * Opens PasswordResetScreen through the login screen's startScreen helper when the view is
 * clicked.
 */
package com.android.yzloan.view;

import android.view.View;

class PasswordResetClickListener implements View.OnClickListener {
   final UserLoginScreen screen;

   PasswordResetClickListener(UserLoginScreen screen) {
      this.screen = screen;
   }

   @Override
   public void onClick(View view) {
      this.screen.startScreen(PasswordResetScreen.class);
   }
}
