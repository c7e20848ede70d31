/*
 * Builds a BareResponse from a response string using only the common part from BaseResponse.parse.
 * Nothing is read from attr, and parse errors are printed and swallowed.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class BareResponse extends BaseResponse {

	public static BareResponse parse(String s) {
		BareResponse o = new BareResponse();

		try {
			JSONObject json = new JSONObject(s);
			BaseResponse base = BaseResponse.parse(json);
			o.copyFrom(base);
			json.optJSONObject("attr");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return o;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(super.toString())
			.append("\n");

		return sb.toString();
	}
}
