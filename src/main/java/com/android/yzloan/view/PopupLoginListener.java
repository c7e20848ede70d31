/*
 * The popup is dismissed before openLogin, so it is not still showing over the main screen when
 * the user returns.
 */
package com.android.yzloan.view;

import android.view.View;

/**
 * Login button of the home popup: closes the popup and opens the login screen.
 */
class PopupLoginListener implements View.OnClickListener {
    final MainScreen screen;

    PopupLoginListener(MainScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.popupWindow.dismiss();
        screen.openLogin();
    }
}
