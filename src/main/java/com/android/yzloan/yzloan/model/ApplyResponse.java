/*
 * Parses an apply reply into the common BaseResponse fields plus an ApplyInfo built from attr.
 * When attr is absent, apply stays null and callers must check it before use. JSON errors are
 * logged and the partly filled object is returned.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class ApplyResponse extends BaseResponse{
	
	public ApplyInfo apply;
	
	public static ApplyResponse parse(String response){
		ApplyResponse r = new ApplyResponse();
		try {
			JSONObject jsonObject = new JSONObject(response);
			BaseResponse b = BaseResponse.parse(jsonObject);
			r.copyFrom(b);
			JSONObject attr = jsonObject.optJSONObject("attr");
			if(attr!=null){
				r.apply = ApplyInfo.parse(attr);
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
