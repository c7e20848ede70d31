/*
 * Parses a paged credit list reply. attr.count goes into count, and each attr.credit element
 * becomes a CreditRecord in credits. credits is null when the array is missing.
 */
package com.android.yzloan.yzloan.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreditListResponse extends BaseResponse {
	public int count;
	public ArrayList credits;

	public static CreditListResponse parse(String json) {
		CreditListResponse r = new CreditListResponse();
		try {
			JSONObject jsonObject = new JSONObject(json);
			BaseResponse b = BaseResponse.parse(jsonObject);
			r.copyFrom(b);
			JSONObject attr = jsonObject.optJSONObject("attr");
			if (attr != null) {
				r.count = attr.optInt("count");
				JSONArray a = attr.optJSONArray("credit");
				if (a != null) {
					ArrayList l = new ArrayList();
					int size = a.length();
					for (int i = 0; i < size; i++) {
						// getJSONObject throws on a non-object element; count is then already set
						// but credits stays null.
						CreditRecord am = CreditRecord
								.parse(a.getJSONObject(i));
						l.add(am);
					}
					r.credits = l;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return r;
	}
}
