/*
 * Holds the requested loan amount and the isTime flag read from an apply reply's attr object;
 * missing keys give an empty string and false.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class ApplyInfo{
	
	public String applyAmount;
	public boolean isTime;
	
	public static ApplyInfo parse(JSONObject jsonObject){
		ApplyInfo r = new ApplyInfo();
		try {
			r.applyAmount = jsonObject.optString("applyAmount");
			r.isTime = jsonObject.optBoolean("isTime");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return r;
	}
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(super.toString()).append("\n");
		return super.toString();
	}
	
}
