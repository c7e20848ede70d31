/*
 * Declaration order is the step order, so ordinal() and values() follow the application's
 * progress.
 */
package com.android.yzloan.widget;

/**
 * Steps of a loan application, in order, with the label each shows.
 */
public enum LoanStatus {
	sqcg("申请成功"), shz("审核中"), shtg("审核通过"), fkz("放款中"), fkcg("放款成功");

	public final String text;

	LoanStatus(String text) {
		this.text = text;
	}
}
