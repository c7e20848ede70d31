/*
 * Parses the answer into one of two shapes, chosen by the caller's type and not by the JSON. Type
 * 2 reads a creditList into records and a matching statuses list. Any other value reads the single
 * current credit and its plan. Fields of the shape not chosen stay null, and a parse error is
 * printed and the partly filled result returned.
 */
package com.android.yzloan.yzloan.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answer of loan/credit/now; type is the one sent with the request: 0 current loan, 1 repay
 * plan, 2 finished loans.
 */
public class LoanInfoResponse extends BaseResponse {

	public String creditId;
	public String productType;// 产品类型, "03000001" may be repaid at once
	public String contractType;// 合同类型, "10000002" four-party cash loan
	public CreditInfo2 loanInfo;// type 0
	public String overdueTerms;// type 1, "0" not overdue
	public String remainAmount;
	public String currentRepayAmount;
	public String overdueFine;
	public String dueDate;
	public ArrayList<DetailItem> planItems;// types 0 and 1
	public ArrayList<LoanRecord> records;// type 2
	/**
	 * Same index as records: statuses.get(i) is the contractType string of records.get(i), and ""
	 * when it is missing.
	 */
	public ArrayList statuses;// type 2, contractType of each record

	public static LoanInfoResponse parse(String json, int type) {
		LoanInfoResponse result = new LoanInfoResponse();
		try {
			JSONObject jsonObject = new JSONObject(json);
			result.copyFrom(BaseResponse.parse(jsonObject));
			JSONObject attr = jsonObject.optJSONObject("attr");
			if (attr != null) {
				// type is used as given, so 0, 1 and every value except 2 take the else branch.
				// For example, type 5 parses like 0.
				if (type == 2) {
					JSONArray a = attr.optJSONArray("creditList");
					if (a != null) {
						ArrayList<LoanRecord> l = new ArrayList<LoanRecord>();
						ArrayList s = new ArrayList();
						// getJSONObject throws on a non-object entry, which ends parsing through
						// the catch.
						for (int i = 0, size = a.length(); i < size; i++) {
							JSONObject item = a.getJSONObject(i);
							l.add(LoanRecord.parse(item));
							s.add(item.optString("contractType"));
						}
						// Assigned only after the whole loop succeeds, so a failure partway leaves
						// both records and statuses null.
						result.records = l;
						result.statuses = s;
					}
				} else {
					// These optString fields are "" when missing, but loanInfo and planItems stay
					// null, so both need a null check.
					result.creditId = attr.optString("creditId");
					result.productType = attr.optString("productType");
					result.contractType = attr.optString("contractType");
					JSONObject info = attr.optJSONObject("creditInfo");
					if (info != null) {
						result.loanInfo = CreditInfo2.parse(info);
					}
					result.overdueTerms = attr.optString("overdueTerms");
					result.remainAmount = attr.optString("remainAmount");
					result.currentRepayAmount = attr.optString("currentRepayAmount");
					result.overdueFine = attr.optString("overdueFine");
					result.dueDate = attr.optString("dueDate");
					// As with creditList, a non-object entry ends parsing and planItems stays
					// null, though the string fields above are already set.
					JSONArray a = attr.optJSONArray("planList");
					if (a != null) {
						ArrayList<DetailItem> l = new ArrayList<DetailItem>();
						for (int i = 0, size = a.length(); i < size; i++) {
							l.add(DetailItem.parse(a.getJSONObject(i)));
						}
						result.planItems = l;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
