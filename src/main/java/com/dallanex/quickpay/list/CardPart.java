/*
 * Holds, for one card-type tab, the layout that getView returns and the adapter that lists its
 * banks. Both stay null until they are set.
 */
package com.dallanex.quickpay.list;

import android.view.View;
import android.widget.LinearLayout;

/** One card-type tab of the bank list: its title view and its banks. */
public class CardPart {
    private BankListAdapter adapter;
    private LinearLayout layout;

    public BankListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BankListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setLayout(LinearLayout layout) {
        this.layout = layout;
    }

    /**
     * Returns the layout as a plain View, or null before setLayout runs.
     */
    public View getView() {
        return layout;
    }
}
