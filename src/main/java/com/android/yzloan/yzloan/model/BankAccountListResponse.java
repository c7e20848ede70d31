/*
 * Parses the bank list reply into two parallel lists built from the same attr.banks entries. banks
 * holds BankCard objects and accounts holds BankAccount objects, so index i in both refers to one
 * entry.
 */
package com.android.yzloan.yzloan.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BankAccountListResponse extends BaseResponse {
	public ArrayList accounts;
	public ArrayList banks;

	public static BankAccountListResponse parse(String json) {
		BankAccountListResponse r = new BankAccountListResponse();
		try {
			JSONObject jsonObject = new JSONObject(json);
			BaseResponse b = BaseResponse.parse(jsonObject);
			r.copyFrom(b);
			JSONObject attr = jsonObject.optJSONObject("attr");
			if (attr != null) {
				JSONArray ba = attr.optJSONArray("banks");
				r.banks = new ArrayList();
				ArrayList accounts = new ArrayList();
				// A missing banks array makes ba null and this call throws; the catch leaves banks
				// as an empty list but accounts null.
				int size = ba.length();
				for (int i = 0; i < size; i++) {
					JSONObject a = ba.optJSONObject(i);
					BankCard bc = BankCard.fromJson(a);
					r.banks.add(bc);
					accounts.add(BankAccount.parse(a));
				}
				r.accounts = accounts;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return r;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(super.toString()).append("\n");
		return sb.toString();
	}
}
