/*
 * Copies eight fields by the same key names with optString, so a number or boolean in the JSON
 * arrives as its string form. On a null jsonObject the exception is caught and every field stays
 * null rather than "". LoanInfoResponse calls this for each entry of "planList".
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

/**
 * One period of a repayment plan; all values are the server's strings, "" when missing.
 */
public class DetailItem {
	public String period;// 期数
	public String amount;// 应还金额
	public String dueDate;// 到期日期
	public String principal;// 本金
	public String interest;// 利息
	public String penalty;// 罚息
	public String rate;// 费率
	public String status;// 还款状态

	public static DetailItem parse(JSONObject jsonObject) {
		DetailItem r = new DetailItem();
		try {
			r.period = jsonObject.optString("period");
			r.amount = jsonObject.optString("amount");
			r.dueDate = jsonObject.optString("dueDate");
			r.principal = jsonObject.optString("principal");
			r.interest = jsonObject.optString("interest");
			r.penalty = jsonObject.optString("penalty");
			r.rate = jsonObject.optString("rate");
			r.status = jsonObject.optString("status");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return r;
	}
}
