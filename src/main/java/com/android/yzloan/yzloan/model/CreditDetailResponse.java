/*
 * Parses the credit detail reply. attr.detailList becomes a list of DetailItem objects,
 * attr.creditInfo a CreditInfo2 and attr.versionCheckFlag a string. The list is read first, so a
 * bad list element throws and skips the other two.
 */
package com.android.yzloan.yzloan.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * =========================================================== 描 述：额度明细
 * ===========================================================
 */
public class CreditDetailResponse extends BaseResponse {

	public CreditInfo2 creditInfo;
	public ArrayList details;
	public String versionCheckFlag;

	public static CreditDetailResponse parse(String json) {
		CreditDetailResponse result = new CreditDetailResponse();
		try {
			JSONObject jsonObject = new JSONObject(json);
			BaseResponse b = BaseResponse.parse(jsonObject);
			result.copyFrom(b);
			JSONObject attr = jsonObject.optJSONObject("attr");
			if (attr != null) {
				JSONArray a = attr.optJSONArray("detailList");
				if (a != null) {
					ArrayList l = new ArrayList();
					int size = a.length();
					for (int i = 0; i < size; i++) {
						DetailItem am = DetailItem.parse(a.getJSONObject(i));
						l.add(am);
					}
					result.details = l;
				}
				// CreditInfo2.parse catches its own null input, so creditInfo is a non-null object
				// with null fields even when creditInfo is missing from attr.
				result.creditInfo = CreditInfo2.parse(attr
						.optJSONObject("creditInfo"));
				result.versionCheckFlag = attr.optString("versionCheckFlag");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
