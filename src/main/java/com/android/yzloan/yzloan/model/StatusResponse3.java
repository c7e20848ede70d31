/*
 * Parses a server reply into the common BaseResponse fields only. If the text is not valid JSON,
 * the exception is logged and an object with default fields is returned.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class StatusResponse3 extends BaseResponse {

	public static StatusResponse3 parse(String json) {
		StatusResponse3 r = new StatusResponse3();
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
