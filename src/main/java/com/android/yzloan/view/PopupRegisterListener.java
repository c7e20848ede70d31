/*
 * Same order as the login button: dismiss the popup, then start registration through
 * UserRegistrationScreen.startScreen with the main screen as the context.
 */
package com.android.yzloan.view;

import android.view.View;

/**
 * Register button of the home popup: closes the popup and opens the registration screen.
 */
class PopupRegisterListener implements View.OnClickListener {
    final MainScreen screen;

    PopupRegisterListener(MainScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.popupWindow.dismiss();
        UserRegistrationScreen.startScreen(screen);
    }
}
