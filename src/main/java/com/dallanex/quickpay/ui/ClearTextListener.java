/*
 * Empties the EditText passed to the constructor whenever the view this listener is set on is
 * clicked.
 */
package com.dallanex.quickpay.ui;

import android.view.View;
import android.widget.EditText;

class ClearTextListener implements View.OnClickListener {
    final CardInputView page;
    final EditText input;

    ClearTextListener(CardInputView page, EditText input) {
        this.page = page;
        this.input = input;
    }

    @Override
    public void onClick(View view) {
        this.input.setText("");
    }
}
