/*
 * Caches the table and the two text views of one contract child row, so ContractListAdapter can
 * rebind a recycled row without new lookups.
 */
package com.android.yzloan.fragment;

import android.widget.TextView;

import com.android.yzloan.widget.DynamicTable;

class ChildViewHolder2
{

	DynamicTable table;
	TextView titleView;
	TextView amountView;
	final ContractListAdapter adapter;

    ChildViewHolder2(ContractListAdapter contractlistadapter)
    {
        super();
        this.adapter = contractlistadapter;
    }
}
