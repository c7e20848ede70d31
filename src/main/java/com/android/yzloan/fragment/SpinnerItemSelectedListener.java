/*
 * Recalculates the repayment table whenever a spinner item is selected; the fragment's period is
 * not changed here, so the table keeps using the period it already holds.
 */
package com.android.yzloan.fragment;

import android.view.View;
import android.widget.AdapterView;

class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final WantBorrowFragment owner;

    SpinnerItemSelectedListener(WantBorrowFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        owner.refreshRateTable();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
