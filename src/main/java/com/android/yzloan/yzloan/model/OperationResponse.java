/*
 * Parses an operation reply, keeping operatePurpose and encryptStr from attr as received after the
 * common BaseResponse fields.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class OperationResponse extends BaseResponse {

	public String operatePurpose;
	public String encryptStr;
	
	public static OperationResponse parse(String response) {
		OperationResponse r = new OperationResponse();
		try {
			JSONObject jsonObject = new JSONObject(response);
			BaseResponse b = BaseResponse.parse(jsonObject);
			r.copyFrom(b);
			JSONObject attr = jsonObject.optJSONObject("attr");
			// Without attr both fields stay null. With attr but a missing key, optString gives an
			// empty string, so the two cases can be told apart.
			if(attr!=null){
				r.operatePurpose = attr.optString("operatePurpose");
				r.encryptStr = attr.optString("encryptStr");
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
