package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

/**
 * Bank Info
 * 
 *  属性名	 类型	 描述	
 *  bankId	String	行号	
 *  bankName	String	银行名称	
 *  bankCode	String	银行code	
 *  supportChannel	String	支持通道	
 *	shortBankName	String	银行简称
 *  imageUrl  String  图片地址
 */
public class BankInfo {
	public String bankId;
	public String bankName;
	public String bankCode;
	public String supportChannel;
	public String shortBankName;
	public String imageUrl;

	/**
	 * Every field comes from optString, so a missing key yields an empty string and never null. A
	 * null json throws NullPointerException, since nothing here catches it.
	 */
	public static BankInfo fromJson(JSONObject json) {
		BankInfo o = new BankInfo();
		o.bankId = json.optString("bankId");
		o.bankName = json.optString("bankName");
		o.bankCode = json.optString("bankCode");
		o.supportChannel = json.optString("supportChannel");
		o.shortBankName = json.optString("shortBankName");
		o.imageUrl = json.optString("imageUrl");
		return o;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Pairs are joined with no separator, and shortBankName and imageUrl are left out of the
		// output.
		sb.append("bankId").append(":").append(bankId);
		sb.append("bankName").append(":").append(bankName);
		sb.append("bankCode").append(":").append(bankCode);
		sb.append("supportChannel").append(":").append(supportChannel);
		return sb.toString();
	}
}
