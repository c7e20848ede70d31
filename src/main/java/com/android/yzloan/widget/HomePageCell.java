/*
 * The constructor inflates home_page_cell into the cell and keeps its title and description views;
 * setCurrState swaps their texts and the background color. Any state other than 0 gets the second
 * look, so 1, 2 and -1 all show the same entry.
 */
package com.android.yzloan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yzloan.R;

/**
 * Entry cell of the home page: state 0 is the loan entry, 1 the product list entry.
 */
public class HomePageCell extends LinearLayout {

	private TextView titleView;
	private TextView descView;

	public HomePageCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Only the XML constructor exists, so the cell has to be created from a layout file.
		inflate(context, R.layout.home_page_cell, this);
		titleView = (TextView) findViewById(R.id.home_cell_title);
		descView = (TextView) findViewById(R.id.home_cell_desc);
	}

	public void setCurrState(int state) {
		if (state == 0) {
			titleView.setText(R.string.home_cell_loan);
			descView.setText(R.string.home_cell_loan_desc);
			setBackgroundResource(R.color.home_cell_loan_bg);
		} else {
			titleView.setText(R.string.home_cell_repay);
			descView.setText(R.string.home_cell_repay_desc);
			setBackgroundResource(R.color.home_cell_repay_bg);
		}
	}
}
