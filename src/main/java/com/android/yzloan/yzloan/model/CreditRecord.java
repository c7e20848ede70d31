/*
 * Holds one loan application and its repayment state, read from a JSON object by parse. Most
 * amounts are kept as strings, but verifyAmount, lateAmount, realShouldAmount and realAmount are
 * doubles.
 */
package com.android.yzloan.yzloan.model;

import android.text.TextUtils;

import org.json.JSONObject;

public class CreditRecord {
	public String creditNo;// 申请单号
	public String count;// 期数
	public String totalNumber;// 	总期数
	public double verifyAmount;//审批额度
	public String askDate;// 申请时间
	public int customerId; // 借款人id
	public String customerCnName;// 借款人
	public String repayType;// 付款方式
	public String termShouldAmount;// 本期应还本金
	public String totalShouldPayAmount;//总期应还本息
	public int lateNumber;//逾期期数
	public double lateAmount;//已逾期总金额
	public double realShouldAmount;//应还总金额
	public double realAmount;//已还款总金额
	public String payDate;// 本期付款时间（本金）
	public String status;//还款状态编码

	
	public static CreditRecord parse(JSONObject jsonObject) {
		CreditRecord r = new CreditRecord();
		try {
			r.creditNo = jsonObject.optString("creditNo");
			r.count = jsonObject.optString("count");
			r.totalNumber = jsonObject.optString("totalNumber");
			String amount = jsonObject.optString("verifyAmount");
			// 为空时使用默认额度
			if(TextUtils.isEmpty(amount)||"null".equals(amount)){
				// An empty value or the literal "null" becomes 1000.00, so verifyAmount is 1000.0.
				// A missing key also ends up here, because optString gives an empty string.
				amount = "1000.00";
			}
			// A non-numeric string throws NumberFormatException, which is caught. creditNo, count
			// and totalNumber are then set, but all later fields keep their defaults.
			r.verifyAmount = Double.parseDouble(amount);
			r.askDate = jsonObject.optString("askDate");
			r.customerId = jsonObject.optInt("customerId");
			r.customerCnName = jsonObject.optString("customerCnName");
			r.repayType = jsonObject.optString("repayType");
			r.termShouldAmount = jsonObject.optString("termShouldAmout");
			r.totalShouldPayAmount = jsonObject.optString("totalShouldPayAmout");
			r.lateNumber = jsonObject.optInt("lateNumber");
			// optDouble yields NaN when the key is missing or not numeric, unlike optInt, which
			// yields 0.
			r.lateAmount = jsonObject.optDouble("lateAmount");
			r.realShouldAmount = jsonObject.optDouble("realShouldAmount");
			r.realAmount = jsonObject.optDouble("realAmount");
			r.payDate = jsonObject.optString("payDate");
			r.status = jsonObject.optString("status");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return r;
	}
}
