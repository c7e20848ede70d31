/*
 * Mirrors every edit of the amount field into the fragment's amount, enters full-amount mode when
 * the text equals maxAmount's integer part, and then recalculates the repayment table.
 */
package com.android.yzloan.fragment;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

import qualalio.android.b89.util.ChannelUtils;

class AmountTextWatcher implements TextWatcher {
    final WantBorrowFragment owner;

    AmountTextWatcher(WantBorrowFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString();
        owner.amount = content;
        if (TextUtils.isEmpty(content)) {
            // Full-amount mode ends only when the field is emptied.
            owner.fullAmountSelected = false;
        } else if (!TextUtils.isEmpty(owner.maxAmount)) {
            // With maxAmount "5000.0", only the exact text "5000" matches here.
            if (String.valueOf((int) ChannelUtils.parseDouble(owner.maxAmount)).equals(content)) {
                // This setText reenters the watcher with the product name as content, and that
                // nested pass hides the agreement; the lines after it then set the flag and show
                // the agreement again.
                owner.amountInput.setText("小米4 16G");
                owner.fullAmountSelected = true;
                owner.setAgreementVisible(true);
                InputMethodManager manager = (InputMethodManager) owner.getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(owner.amountInput.getWindowToken(), 0);
            } else {
                owner.setAgreementVisible(false);
            }
        }

        owner.refreshRateTable();
    }
}
