/*
 * Contract for one bank-list row: the row builds its view or rebinds a recycled one, and reports
 * its view type, its padding and whether it can be picked.
 */
package com.dallanex.quickpay.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** One row of the bank list: it builds its view, or rebinds a recycled one. */
public interface ListItem {
    View createView(LayoutInflater inflater, Context context, View convertView);

    View bindView(ListItem item, View view, ViewGroup parent);

    Object getData();

    int getPadding(Context context);

    int getViewId();

    int getViewType(int position);

    boolean isSelectable();
}
