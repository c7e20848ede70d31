/*
 * Parses a reply whose attr object is handed whole to DetailInfo.parse after the common
 * BaseResponse fields are copied; info stays null without attr.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class InfoResponse extends BaseResponse {

	public DetailInfo info;

	public static InfoResponse parse(String response) {
		InfoResponse r = new InfoResponse();
		try {
			JSONObject jsonObject = new JSONObject(response);
			BaseResponse b = BaseResponse.parse(jsonObject);
			r.copyFrom(b);
			JSONObject attr = jsonObject.optJSONObject("attr");
			if (attr != null) {
				r.info = DetailInfo.parse(attr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return r;
	}
}
