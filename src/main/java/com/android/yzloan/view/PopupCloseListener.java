/*
 * Dismisses the main screen's popupWindow field on click; that popup must already exist when the
 * button is pressed.
 */
package com.android.yzloan.view;

import android.view.View;

/**
 * Close button of the home login/register popup.
 */
class PopupCloseListener implements View.OnClickListener {
    final MainScreen screen;

    PopupCloseListener(MainScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.popupWindow.dismiss();
    }
}
