/*
 * Builds and refreshes a 56dp list row showing a bank's logo and name, used for the hot banks at
 * the top of the list. createView makes the row with fixed ids, and getViewId reports the root id
 * so the adapter can tell whether a recycled row came from this class. bindView finds the child
 * ids to show another bank.
 */
package com.dallanex.quickpay.list;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallanex.quickpay.model.BankInfo;
import com.dallanex.quickpay.ui.BasePage;
import com.dallanex.quickpay.ui.theme.ThemeColors;
import com.dallanex.quickpay.util.DensityUtils;
import com.dallanex.quickpay.util.ResourceUtil;

public class BankLogoItem implements ListItem {

	private BankInfo bank;

	public BankLogoItem(BankInfo bank) {
		this.bank = bank;
	}

	@Override
	public int getViewType(int position) {
		return 2;
	}

	/**
	 * Nothing in this class assigns it, so getPadding always returns 16dp in pixels, which becomes
	 * the inset of the divider after this row.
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
		layout.setGravity(Gravity.CENTER_VERTICAL);
		// Must equal getViewId, since the adapter reuses a row only when findViewById finds this
		// id.
		layout.setId(2789);

		ImageView imageView = new ImageView(context);
		// The drawable name is ump_ plus the lowercased bank code, so code ABC looks up ump_abc; a
		// null code throws NullPointerException.
		imageView.setImageResource(ResourceUtil.getDrawableId(context, "ump_"
				+ bank.getCode().toLowerCase()));
		imageView.setId(2791);
		LinearLayout.LayoutParams imgParams = BasePage.wrapParams();
		// 100/3 dp is about 33.3dp on each side of the logo; the text size of 56/3 below is about
		// 18.7sp.
		imgParams.leftMargin = DensityUtils.dpToPx(context, 100F / 3);
		imgParams.rightMargin = DensityUtils.dpToPx(context, 100F / 3);
		layout.addView(imageView, imgParams);

		TextView text = new TextView(context);
		text.setText(bank.getName());
		text.setTextColor(ThemeColors.colorSmoke);
		text.setTextSize(56F / 3);
		text.setId(2790);
		layout.addView(text);

		return layout;
	}

	@Override
	public View bindView(ListItem inflatedView, View view, ViewGroup parent) {
		// Lookups are null-checked, so a view lacking these ids is returned unchanged.
		TextView text = (TextView) view.findViewById(2790);
		if (text != null) {
			text.setText(bank.getName());
		}
		ImageView imageView = (ImageView) view.findViewById(2791);
		if (imageView != null) {
			imageView.setImageResource(BankInfo.getLogoId(view.getContext(),
					bank.getCode()));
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
		return 2789;
	}

}
