/*
 * Builds one history entry from a credit object. A null object throws inside the try, the
 * exception is printed, and every field, detail included, is left null.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

/**
 * One loan of the history list.
 */
public class LoanRecord {
	public String creditId;
	public String name;
	public String amount;
	public LoanDetail detail;

	/**
	 * detail is an empty LoanDetail when "detail" is missing.
	 */
	public static LoanRecord parse(JSONObject jsonObject) {
		LoanRecord r = new LoanRecord();
		try {
			r.creditId = jsonObject.optString("creditId");
			r.name = jsonObject.optString("name");
			r.amount = jsonObject.optString("amount");
			JSONObject detail = jsonObject.optJSONObject("detail");
			// An empty object instead of null makes every LoanDetail field "" rather than null.
			r.detail = LoanDetail.parse(detail != null ? detail : new JSONObject());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return r;
	}
}
