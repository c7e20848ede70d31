/*
 * Parses a verification code reply, taking code and type from attr after the common BaseResponse
 * fields. Without attr, code stays null and type stays 0; an attr that lacks type also gives 0
 * from optInt.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class CodeResponse extends BaseResponse{
	
	public String code;
	public int  type;
	
	public static CodeResponse parse(String response){
		CodeResponse r = new CodeResponse();
		try {
			JSONObject jsonObject = new JSONObject(response);
			BaseResponse b = BaseResponse.parse(jsonObject);
			r.copyFrom(b);
			JSONObject attr = jsonObject.optJSONObject("attr");
			if(attr!=null){
				r.code = attr.optString("code");
				r.type = attr.optInt("type");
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
		sb.append("code").append(code);
		return sb.toString();
	}
}
