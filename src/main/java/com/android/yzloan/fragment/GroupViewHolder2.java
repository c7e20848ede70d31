/*
 * Caches the name and amount views of one contract group row for reuse by ContractListAdapter.
 */
package com.android.yzloan.fragment;

import android.widget.TextView;

class GroupViewHolder2 {

	TextView nameView;

	TextView amountView;

	final ContractListAdapter adapter;

    GroupViewHolder2(ContractListAdapter contractlistadapter)
    {
        super();
        adapter = contractlistadapter;
    }

}
