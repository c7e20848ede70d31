/*
 * Lays out five AccountStateCell children in a row, each labelled with the text of one LoanStatus
 * constant from sqcg to fkcg, with at most one highlighted. onFinishInflate finds the cells,
 * labels them and clears every mark, and setCurrent then highlights one.
 */
package com.android.yzloan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.android.yzloan.R;

public class AccountStateLine extends LinearLayout {

	private AccountStateCell cell1;
	private AccountStateCell cell2;
	private AccountStateCell cell3;
	private AccountStateCell cell4;
	private AccountStateCell cell5;

	public AccountStateLine(Context context) {
		super(context, null);
	}

	public AccountStateLine(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Labels are fixed once at inflation. Calling resetMarks here gives all five cells the plain
	 * look before any setCurrent call.
	 */
	private void bindTexts() {
		cell1.setText(LoanStatus.sqcg.text);
		cell2.setText(LoanStatus.shz.text);
		cell3.setText(LoanStatus.shtg.text);
		cell4.setText(LoanStatus.fkz.text);
		cell5.setText(LoanStatus.fkcg.text);
		resetMarks();
	}

	public void resetMarks() {
		cell1.setMark(false);
		cell2.setMark(false);
		cell3.setMark(false);
		cell4.setMark(false);
		cell5.setMark(false);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		cell1 = (AccountStateCell) findViewById(R.id.acc_cell_1);
		cell2 = (AccountStateCell) findViewById(R.id.acc_cell_2);
		cell3 = (AccountStateCell) findViewById(R.id.acc_cell_3);
		cell4 = (AccountStateCell) findViewById(R.id.acc_cell_4);
		cell5 = (AccountStateCell) findViewById(R.id.acc_cell_5);
		bindTexts();
	}

	/**
	 * state is 1-based, so 3 highlights cell3 only. Any other value, including 0, leaves all five
	 * plain because resetMarks runs first.
	 */
	public void setCurrent(int state) {
		resetMarks();
		switch (state) {
		case 1:
			cell1.setMark(true);
			break;
		case 2:
			cell2.setMark(true);
			break;
		case 3:
			cell3.setMark(true);
			break;
		case 4:
			cell4.setMark(true);
			break;
		case 5:
			cell5.setMark(true);
			break;

		default:
			break;
		}
	}

}
