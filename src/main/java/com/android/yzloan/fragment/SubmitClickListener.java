/*
 * Sends the submit button's click to AddBankCardFragment.submitCard(false), the path that runs
 * every check and sends the final bind request.
 */
package com.android.yzloan.fragment;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final AddBankCardFragment fragment;

    SubmitClickListener(AddBankCardFragment addBankCardFragment) {
        this.fragment = addBankCardFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitCard(false);
    }
}
