/*
 * Builds and refreshes the non-selectable 56dp row that opens each group of the bank list, showing
 * the group's character as its title and returning it as data. getViewId gives the root id for the
 * adapter's reuse check. bindView resets the title through the child text id.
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

import com.dallanex.quickpay.ui.BasePage;
import com.dallanex.quickpay.ui.theme.ThemeColors;
import com.dallanex.quickpay.util.DensityUtils;

public class SectionItem implements ListItem {
	private String title;

	public SectionItem(String title) {
		this.title = title;
	}

	@Override
	public int getViewType(int position) {
		return 0;
	}

	/**
	 * Never assigned here, so getPadding returns 0 and the divider under a section spans the full
	 * width.
	 */
	private int padding = -1;

	@Override
	public int getPadding(Context context) {
		if (padding == -1) {
			return 0;
		}
		return padding;
	}

	@Override
	public View createView(LayoutInflater inflater, Context context, View view) {
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT,
				DensityUtils.dpToPx(context, 56)));
		layout.setGravity(Gravity.CENTER_VERTICAL);
		// These ids differ from HeaderItem's, so a recycled header row fails the adapter's id
		// check and a section row is built fresh instead.
		layout.setId(8480);
		layout.setPadding(0, 0, 0, 0);
		TextView text = new TextView(context);
		text.setText(title);
		text.setTextColor(ThemeColors.colorSlateDark);
		text.setTextSize(20f);
		text.setId(8481);
		// The 100/3 dp left margin lines the section letter up with the bank names in BankTextItem
		// rows.
		LinearLayout.LayoutParams textParams = BasePage.wrapParams();
		textParams.leftMargin = DensityUtils.dpToPx(context, 100F / 3);
		text.setLayoutParams(textParams);
		layout.addView(text);
		return layout;
	}

	@Override
	public View bindView(ListItem inflatedView, View view, ViewGroup parent) {
		// A null lookup leaves the view as it is.
		TextView text = (TextView) view.findViewById(8481);
		if (text != null) {
			text.setText(title);
		}
		return view;
	}

	@Override
	public Object getData() {
		return title;
	}

	@Override
	public boolean isSelectable() {
		return false;
	}

	@Override
	public int getViewId() {
		return 8480;
	}
}
