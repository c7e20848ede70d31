/*
 * Caches one loan-record child row's table and two text views, kept as the row view's tag for
 * reuse.
 */
package com.android.yzloan.fragment;

import android.widget.TextView;

import com.android.yzloan.widget.DynamicTable;

class ChildViewHolder {

    final LoanRecordAdapter adapter;

    ChildViewHolder(LoanRecordAdapter a) {
        adapter = a;
    }

    DynamicTable table;

    TextView contractLabel;

    TextView contractNote;
}
