/*
 * Acts only on the key's release, so one back press closes the popup once. Returning true keeps
 * back from also reaching the screen; other keys and key-down return false.
 */
package com.android.yzloan.view;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back key on the home login/register popup closes the popup.
 */
class PopupKeyListener implements View.OnKeyListener {
    final MainScreen screen;

    PopupKeyListener(MainScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            screen.popupWindow.dismiss();
            return true;
        }
        return false;
    }
}
