/*
 * Turns a server JSON reply into an object holding only the common BaseResponse fields. No attr
 * payload fields are kept, and parse errors are logged while the object is still returned.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class ResultResponse2 extends BaseResponse {

	public static ResultResponse2 parse(String json) {
		ResultResponse2 r = new ResultResponse2();
		try {
			JSONObject jsonObject = new JSONObject(json);
			BaseResponse b = BaseResponse.parse(jsonObject);
			r.copyFrom(b);
			jsonObject.optJSONObject("attr");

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
