/*
 * Holds the title and subtitle TextViews of one record row, so RecordAdapter looks them up only
 * once per row view.
 */
package com.android.yzloan.fragment;

import android.widget.TextView;

class RecordViewHolder2 {

    final RecordAdapter adapter;

    RecordViewHolder2(RecordAdapter adapter) {
        this.adapter = adapter;
    }

    TextView titleView;
    TextView subtitleView;
}
