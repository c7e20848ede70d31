/*
 * Gives callers that need only the status envelope a parse method that fills the common
 * BaseResponse fields through copyFrom. Invalid JSON is caught and logged, and the returned object
 * then keeps its default field values.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

/**
 * =========================================================== 
 * 描 述：通用response，未处理里面的对象
 * ===========================================================
 */
public class SimpleResponse2 extends BaseResponse {

	public static SimpleResponse2 parse(String json) {
		SimpleResponse2 result = new SimpleResponse2();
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
