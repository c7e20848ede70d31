/*
 * When a finger lifts over the CVV or password field, shows a SecureKeyboard bound to that field,
 * passing 3 for CVV or 6 for password along with the matching history list and name.
 */
package com.dallanex.quickpay.ui;

import android.view.MotionEvent;
import android.view.View;

import com.dallanex.quickpay.util.SecureKeyboard;

class KeyboardTouchListener implements View.OnTouchListener {
    final CardInputView page;

    KeyboardTouchListener(CardInputView page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (view.getId() == this.page.cvvFieldId) {
                // Created on first use and then shared by both fields.
                if (this.page.keyboard == null) {
                    this.page.keyboard = new SecureKeyboard();
                }
                this.page.keyboard.show(this.page.activity,
                        this.page.cvvInput, 3, this.page.cvvHistory, "cvn2");
            } else if (view.getId() == this.page.passwordFieldId) {
                if (this.page.keyboard == null) {
                    this.page.keyboard = new SecureKeyboard();
                }
                this.page.keyboard.show(this.page.activity,
                        this.page.passwordInput, 6,
                        this.page.passwordHistory, "pin");
            }
        }
        // Returns true for every event, so the touch is consumed and the field's own touch
        // handling does not run.
        return true;
    }
}
