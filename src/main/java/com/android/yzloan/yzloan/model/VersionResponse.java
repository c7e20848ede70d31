/*
 * Parses the version check reply, reading an integer code and a versionCheckFlag string from attr
 * after the common BaseResponse fields.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

/**
 * ===========================================================
 * 描    述：获取版本更新
 * ===========================================================
 */
public class VersionResponse extends BaseResponse{
	
	public int code;//返回码
	public String versionCheckFlag;
	
	public static VersionResponse parse(String response){
		VersionResponse r = new VersionResponse();
		try {
			JSONObject jsonObject = new JSONObject(response);
			BaseResponse b = BaseResponse.parse(jsonObject);
			r.copyFrom(b);
			JSONObject attr = jsonObject.optJSONObject("attr");
			if(attr!=null){
				// A missing code key gives -1, but when attr itself is absent code keeps the int
				// default 0, so 0 and -1 come from different cases.
				r.code = attr.optInt("code",-1);
				r.versionCheckFlag = attr.optString("versionCheckFlag");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return r;
	}
	
	
}
