/*
 * Tap handler for one installment of a DynamicTopTable that shows the period with its late fee
 * from the table's lateFees list.
 */
package com.android.yzloan.widget;

import android.view.View;

import com.android.yzloan.util.MessageUtil;

class PeriodClickListener implements View.OnClickListener {
	
	final DynamicTopTable table;
	final String period;
	final int index;
	
	PeriodClickListener(DynamicTopTable table, String period, int index) {
		this.table = table;
		this.period = period;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		// index is 1-based: index 1 reads entry 0, so it must lie between 1 and the list size.
		String lateFee = "第" + period + "期\n逾期罚息:" + (String) table.lateFees.get(index - 1);
		MessageUtil.showMessage(table.context, lateFee);
	}
}
