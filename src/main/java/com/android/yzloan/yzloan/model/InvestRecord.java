/*
 * Holds one row of an investment list, and InvestListResult parses each element of investList
 * through parse. Every field is kept as the raw text that optString returns.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

/**
 * 投资记录
 */
public class InvestRecord {

	public String investId;

	public String investName;

	public String transData;

	public String transDataStr;

	public String orderNo;

	public String fortuneProductId;

	public String exprofit;

	public String dueDate;

	public String investAmount;

	public String profit;

	public String isFortuneRedPackageExp;

	/**
	 * A null json, which comes from a non-object array element, throws on the first read and is
	 * caught. The list still gets an entry, with all fields null. Missing keys become empty
	 * strings.
	 */
	public static InvestRecord parse(JSONObject json) {
		final InvestRecord entry = new InvestRecord();
		try {
			entry.investId = json.optString("investId");
			entry.investName = json.optString("investName");
			entry.transData = json.optString("transData");
			entry.transDataStr = json.optString("transDataStr");
			entry.orderNo = json.optString("orderNo");
			entry.fortuneProductId = json.optString("fortuneProductId");
			entry.exprofit = json.optString("exprofit");
			entry.dueDate = json.optString("dueDate");
			entry.investAmount = json.optString("investAmount");
			entry.profit = json.optString("profit");
			entry.isFortuneRedPackageExp = json.optString("isFortuneRedPackageExp");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return entry;
	}

	@Override
	public String toString() {
		// super is Object here, so this prints only the class name and hash code.
		StringBuffer sb = new StringBuffer();
		sb.append(super.toString()).append("\n");
		return sb.toString();
	}
}
