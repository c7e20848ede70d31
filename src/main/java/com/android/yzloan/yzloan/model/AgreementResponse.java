/*
 * Parses the agreement screen reply. After the common BaseResponse fields, attr.agreelist is
 * turned into a list of DetailItem objects and attr.agree into an Agreement. Both are left null
 * when attr is missing.
 */
package com.android.yzloan.yzloan.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgreementResponse extends BaseResponse {
	public ArrayList agreements;
	public Agreement agree;

	public static AgreementResponse parse(String json) {
		AgreementResponse result = new AgreementResponse();
		try {
			JSONObject jsonObject = new JSONObject(json);
			BaseResponse b = BaseResponse.parse(jsonObject);
			result.copyFrom(b);
			JSONObject attr = jsonObject.optJSONObject("attr");
			if (attr != null) {
				JSONArray a = attr.optJSONArray("agreelist");
				if (a != null) {
					ArrayList l = new ArrayList();
					int size = a.length();
					for (int i = 0; i < size; i++) {
						// getJSONObject throws on a non-object element; the catch then leaves
						// agreements null and skips the agree parsing below.
						DetailItem am = DetailItem.parse(a.getJSONObject(i));
						l.add(am);
					}
					result.agreements = l;
				}
					result.agree = Agreement.parse(attr.optJSONObject("agree"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(super.toString()).append("\n");
		return sb.toString();
	}
}
