/*
 * Builds a three-tab bottom bar from an inflated layout, where each tab is a LinearLayout with an
 * icon and a badge view. The bar exposes the tab count, the selection index and one click listener
 * shared by all tabs.
 */
package com.android.yzloan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.android.yzloan.R;

public class CustomBottomMenu extends LinearLayout {

	private Context context;
	private LinearLayout[] buttons;
	private View[] tabIcons;
	private View[] tabBadges;
	/**
	 * -1 stands for no selected tab.
	 */
	private int currentIndex = -1;

	/**
	 * The only constructor takes attributes, so the bar is created from XML; its layout is
	 * inflated during construction.
	 */
	public CustomBottomMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	private void initViews() {
		LinearLayout parent = (LinearLayout) View.inflate(context,
				R.layout.layout_main_custom_bottom, null);
		addView(parent);
		buttons = new LinearLayout[3];
		tabIcons = new View[3];
		tabBadges = new View[3];
		buttons[0] = (LinearLayout) parent.findViewById(R.id.custom_bottom_1);
		buttons[1] = (LinearLayout) parent.findViewById(R.id.custom_bottom_2);
		buttons[2] = (LinearLayout) parent.findViewById(R.id.custom_bottom_3);
		tabIcons[0] = parent.findViewById(R.id.custom_bottom_icon_1);
		tabIcons[1] = parent.findViewById(R.id.custom_bottom_icon_2);
		tabIcons[2] = parent.findViewById(R.id.custom_bottom_icon_3);
		tabBadges[0] = parent.findViewById(R.id.custom_bottom_tips_1);
		tabBadges[1] = parent.findViewById(R.id.custom_bottom_tips_2);
		tabBadges[2] = parent.findViewById(R.id.custom_bottom_tips_3);
	}

	public int getBottomCount() {
		return buttons.length;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * All three tabs share one listener, which receives the tapped tab's LinearLayout as its view.
	 */
	public void setOnBottomClickListener(OnClickListener listener) {
		buttons[0].setOnClickListener(listener);
		buttons[1].setOnClickListener(listener);
		buttons[2].setOnClickListener(listener);
	}

}
