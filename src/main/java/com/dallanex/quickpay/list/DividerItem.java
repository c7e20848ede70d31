/*
 * Builds a thin divider row whose line image is inset on both sides by a margin given at
 * construction; the adapter passes the padding of the row above. The row is not selectable and
 * carries no data. bindView rewrites the inset on a reused divider view.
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

import com.dallanex.quickpay.ui.BasePage;
import com.dallanex.quickpay.util.ResourceUtil;

public class DividerItem implements ListItem {
	/**
	 * -1 means unset and getPadding then returns 0, so passing -1 to the constructor also gives a
	 * full-width line.
	 */
	private int margin = -1;

	public DividerItem(int margin) {
		setMargin(margin);
	}

	@Override
	public int getViewType(int position) {
		return 4;
	}

	@Override
	public int getPadding(Context context) {
		if (margin == -1) {
			return 0;
		}
		return margin;
	}

	@Override
	public View createView(LayoutInflater inflater, Context context, View view) {
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		ImageView imageView = new ImageView(context);
		imageView.setId(7183);
		imageView.setBackgroundResource(ResourceUtil.getDrawableId(context,
				"ump_qucikpay_line_list"));
		LinearLayout.LayoutParams imgParams = BasePage.wrapParams();
		imgParams.gravity = Gravity.BOTTOM;
		// Example: a divider after a bank row gets 16dp in pixels on both sides; after a header or
		// section row it gets 0.
		imgParams.leftMargin = getPadding(context);
		imgParams.rightMargin = getPadding(context);
		layout.addView(imageView, imgParams);
		return layout;
	}

	@Override
	public View bindView(ListItem inflatedView, View view, ViewGroup parent) {
		ImageView imageView = (ImageView) view.findViewById(7183);
		if (imageView != null) {
			// The cast holds for views from createView, which adds the image with LinearLayout
			// params; the margins are changed on that same params object.
			LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) imageView
					.getLayoutParams();
			imgParams.leftMargin = getPadding(view.getContext());
			imgParams.rightMargin = getPadding(view.getContext());
		}
		return view;
	}

	@Override
	public Object getData() {
		return null;
	}

	@Override
	public boolean isSelectable() {
		return false;
	}

	@Override
	public int getViewId() {
		return 4391;
	}

	public void setMargin(int margin) {
		this.margin = margin;
	}

}
