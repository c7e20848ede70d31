/*
 * Builds and refreshes a 56dp text-only row with a bank's name, used for the sorted, sectioned
 * part of the bank list. Its root id drives the adapter's recycled-view check, and bindView swaps
 * the name through the child id.
 */
package com.dallanex.quickpay.list;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallanex.quickpay.model.BankInfo;
import com.dallanex.quickpay.ui.BasePage;
import com.dallanex.quickpay.ui.theme.ThemeColors;
import com.dallanex.quickpay.util.DensityUtils;

public class BankTextItem implements ListItem {
	private BankInfo bank;

	public BankTextItem(BankInfo bank) {
		this.bank = bank;
	}

	@Override
	public int getViewType(int position) {
		return 3;
	}

	/**
	 * Never assigned in this class, so getPadding yields 16dp in pixels as the inset of the next
	 * divider.
	 */
	private int padding = -1;

	@Override
	public int getPadding(Context context) {
		if (padding == -1) {
			return DensityUtils.dpToPx(context, 16);
		}
		return padding;
	}

	@Override
	public View createView(LayoutInflater inflater, Context context, View view) {
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT,
				DensityUtils.dpToPx(context, 56)));
		// Must match getViewId for the adapter to reuse this row instead of rebuilding it.
		layout.setId(2640);
		TextView text = new TextView(context);
		text.setText(bank.getName());
		text.setTextColor(ThemeColors.colorSmoke);
		text.setTextSize(56F / 3);
		text.setId(2641);
		LinearLayout.LayoutParams textParams = BasePage.wrapParams();
		// The 100/3 dp left margin, about 33.3dp, lines the name up with header and section
		// titles.
		textParams.leftMargin = DensityUtils.dpToPx(context, 100F / 3);
		text.setLayoutParams(textParams);
		// Set after setLayoutParams but still applied, because the view holds this same params
		// object and addView keeps it.
		textParams.gravity = Gravity.CENTER_VERTICAL;
		layout.addView(text);
		return layout;
	}

	@Override
	public View bindView(ListItem inflatedView, View view, ViewGroup parent) {
		TextView text = (TextView) view.findViewById(2641);
		if (text != null) {
			text.setText(bank.getName());
		}
		return view;
	}

	@Override
	public Object getData() {
		return bank;
	}

	@Override
	public boolean isSelectable() {
		return true;
	}

	@Override
	public int getViewId() {
		return 2640;
	}

}
