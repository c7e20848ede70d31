/*
 * Copies five fields with optString, so a numeric value arrives as its string form. A null
 * jsonObject is caught and leaves the fields null. LoanRecord avoids that by passing an empty
 * JSONObject instead.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

/**
 * Figures of a finished loan; all values are strings, "" when missing.
 */
public class LoanDetail {
	public String principal;// 借款金额
	public String term;// 借款期限
	public String interest;// 应还本息
	public String overdue;// 逾期罚息
	public String repaid;// 实际还款

	public static LoanDetail parse(JSONObject jsonObject) {
		LoanDetail r = new LoanDetail();
		try {
			r.principal = jsonObject.optString("principal");
			r.term = jsonObject.optString("term");
			r.interest = jsonObject.optString("interest");
			r.overdue = jsonObject.optString("overdue");
			r.repaid = jsonObject.optString("repaid");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return r;
	}
}
