/*
 * Parses a bank list reply. After the common BaseResponse fields, each element of attr.banks
 * becomes a BankCard in banks, in server order.
 */
package com.android.yzloan.yzloan.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BankListResponse extends BaseResponse {
	public ArrayList banks;

	public static BankListResponse parse(String json) {
		BankListResponse r = new BankListResponse();
		try {
			JSONObject jsonObject = new JSONObject(json);
			BaseResponse b = BaseResponse.parse(jsonObject);
			r.copyFrom(b);
			JSONObject attr = jsonObject.optJSONObject("attr");
			if (attr != null) {
				JSONArray ba = attr.optJSONArray("banks");
				r.banks = new ArrayList();
				// If banks is missing, ba is null and this throws; the error is logged and banks
				// stays the empty list created above.
				int size = ba.length();
				for (int i = 0; i < size; i++) {
					BankCard bc = BankCard.fromJson(ba.optJSONObject(i));
					r.banks.add(bc);
				}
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
