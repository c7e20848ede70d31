/*
 * Hands the agreement page address, its title and true to AppUtils.openContentScreen, with the
 * login screen as the starting context.
 */
package com.android.yzloan.view;

import android.view.View;

import com.android.yzloan.util.AppUtils;

/**
 * Opens the user agreement page from the login screen.
 */
class AgreementClickListener implements View.OnClickListener {
   final UserLoginScreen screen;

   AgreementClickListener(UserLoginScreen screen) {
      this.screen = screen;
   }

   @Override
   public void onClick(View view) {
      AppUtils.openContentScreen(this.screen, "http://h5.lender.example/doc/useragreement.html", "用户协议", true);
   }
}
