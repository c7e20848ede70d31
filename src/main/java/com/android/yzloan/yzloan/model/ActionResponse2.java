/*
 * Builds a response object from a server JSON reply, keeping only the common BaseResponse fields
 * copied by copyFrom; on malformed JSON it logs the error and returns the still-empty object.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class ActionResponse2 extends BaseResponse {


	public static ActionResponse2 parse(String json) {
		ActionResponse2 result = new ActionResponse2();
		try {
			JSONObject jsonObject = new JSONObject(json);
			BaseResponse b = BaseResponse.parse(jsonObject);
			result.copyFrom(b);
			jsonObject.optJSONObject("attr");
			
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
