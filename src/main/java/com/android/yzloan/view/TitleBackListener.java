/*
 * A click only calls showPopupMenu; whether and how the popup opens is decided in MainScreen.
 */
package com.android.yzloan.view;

import android.view.View;

/**
 * Action image of the home tab's title: opens the login/register popup.
 */
class TitleBackListener implements View.OnClickListener {
    final MainScreen screen;

    TitleBackListener(MainScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.showPopupMenu();
    }
}
