/*
 * Serves as the view holder kept in each row's tag, so PrizeListAdapter can reuse a row's two text
 * views without looking them up again.
 */
package com.android.yzloan.fragment;

import android.widget.TextView;

class ItemHolder {
    TextView subtitleView;
    final PrizeListAdapter adapter;
    TextView titleView;

    ItemHolder(PrizeListAdapter adapter) {
        this.adapter = adapter;
    }
}
