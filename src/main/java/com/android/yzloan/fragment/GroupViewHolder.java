/*
 * Caches a loan-record group row's title and amount views, kept as the row view's tag.
 */
package com.android.yzloan.fragment;

import android.widget.TextView;

class GroupViewHolder {

    final LoanRecordAdapter adapter;

    GroupViewHolder(LoanRecordAdapter a) {
        adapter = a;
    }

    TextView titleView;

    TextView amountView;
}
