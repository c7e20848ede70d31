/*
 * Builds a four-tab bottom bar in which each tab is a LinearLayout with an icon, a label and, for
 * the first three, a badge. selectTab moves the selected state from the previous tab to the new
 * one and recolors the labels so that only the chosen label uses colorPrimary. Index 4 stands for
 * a state with no tab selected. currentIndex remembers the last selection for the next call.
 */
package com.android.yzloan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yzloan.R;

public class CustomBottomMenu2 extends LinearLayout {

	private Context context;
	private LinearLayout[] buttons;
	private View[] tabIcons;
	/**
	 * Only three badges are looked up, so slot 3 stays null.
	 */
	private View[] tabBadges;
	private TextView[] tabTexts;
	/**
	 * Holds -1 before any selection, 4 after selectTab(4), and otherwise the selected tab.
	 */
	private int currentIndex = -1;

	public CustomBottomMenu2(Context context) {
		this(context, null);
	}

	public CustomBottomMenu2(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	private void initViews() {
		// Added with MATCH_PARENT on both axes so the inflated bar fills this view.
		LinearLayout parent = (LinearLayout) View.inflate(context, R.layout.layout_main_custom_bottom2, null);
		addView(parent, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		buttons = new LinearLayout[4];
		tabIcons = new View[4];
		tabBadges = new View[4];
		tabTexts = new TextView[4];

		buttons[0] = (LinearLayout) parent.findViewById(R.id.custom_bottom_1);
		buttons[1] = (LinearLayout) parent.findViewById(R.id.custom_bottom_2);
		buttons[2] = (LinearLayout) parent.findViewById(R.id.custom_bottom_3);
		buttons[3] = (LinearLayout) parent.findViewById(R.id.custom_bottom_4);

		tabIcons[0] = parent.findViewById(R.id.custom_bottom_icon_1);
		tabIcons[1] = parent.findViewById(R.id.custom_bottom_icon_2);
		tabIcons[2] = parent.findViewById(R.id.custom_bottom_icon_3);
		tabIcons[3] = parent.findViewById(R.id.custom_bottom_icon_4);

		tabBadges[0] = parent.findViewById(R.id.custom_bottom_tips_1);
		tabBadges[1] = parent.findViewById(R.id.custom_bottom_tips_2);
		tabBadges[2] = parent.findViewById(R.id.custom_bottom_tips_3);

		tabTexts[0] = (TextView) parent.findViewById(R.id.custom_bottom_txt_1);
		tabTexts[1] = (TextView) parent.findViewById(R.id.custom_bottom_txt_2);
		tabTexts[2] = (TextView) parent.findViewById(R.id.custom_bottom_txt_3);
		tabTexts[3] = (TextView) parent.findViewById(R.id.custom_bottom_txt_4);
	}

	/**
	 * Exactly one label gets colorPrimary and the rest get class_text. A position outside 0 to 3
	 * changes no colors.
	 */
	private void updateTextColor(int position) {
		if (position == 0) {
			tabTexts[0].setTextColor(getResources().getColor(R.color.colorPrimary));
			tabTexts[1].setTextColor(getResources().getColor(R.color.class_text));
			tabTexts[2].setTextColor(getResources().getColor(R.color.class_text));
			tabTexts[3].setTextColor(getResources().getColor(R.color.class_text));
		} else if (position == 1) {
			tabTexts[0].setTextColor(getResources().getColor(R.color.class_text));
			tabTexts[1].setTextColor(getResources().getColor(R.color.colorPrimary));
			tabTexts[2].setTextColor(getResources().getColor(R.color.class_text));
			tabTexts[3].setTextColor(getResources().getColor(R.color.class_text));
		} else if (position == 2) {
			tabTexts[0].setTextColor(getResources().getColor(R.color.class_text));
			tabTexts[1].setTextColor(getResources().getColor(R.color.class_text));
			tabTexts[2].setTextColor(getResources().getColor(R.color.colorPrimary));
			tabTexts[3].setTextColor(getResources().getColor(R.color.class_text));
		} else if (position == 3) {
			tabTexts[0].setTextColor(getResources().getColor(R.color.class_text));
			tabTexts[1].setTextColor(getResources().getColor(R.color.class_text));
			tabTexts[2].setTextColor(getResources().getColor(R.color.class_text));
			tabTexts[3].setTextColor(getResources().getColor(R.color.colorPrimary));
		}
	}

	/**
	 * Example: with currentIndex 1, selectTab(3) deselects tab 1, selects tab 3, colors label 3
	 * and stores 3. A later selectTab(4) deselects tab 3 and stores 4 without touching label
	 * colors, so the call after that skips deselection.
	 */
	public void selectTab(int index) {
		if (index == 4) {
			if (currentIndex != -1 && currentIndex != 4) {
				buttons[currentIndex].setSelected(false);
			}
			currentIndex = index;

		} else {
			// An index outside 0 to 4 throws at buttons[index] and is caught here. By then the
			// previous tab is already deselected, but currentIndex keeps its old value.
			try {
				if (currentIndex != -1 && currentIndex != 4) {
					buttons[currentIndex].setSelected(false);
				}
				buttons[index].setSelected(true);
				updateTextColor(index);
				currentIndex = index;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public int getBottomCount() {
		return buttons.length;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * All four tabs share this listener, which receives the tapped tab as its view.
	 */
	public void setOnBottomClickListener(OnClickListener listener) {
		buttons[0].setOnClickListener(listener);
		buttons[1].setOnClickListener(listener);
		buttons[2].setOnClickListener(listener);
		buttons[3].setOnClickListener(listener);
	}

}
