/*
 * Extends a bank card with account name, type, memo and authenticate values taken from the same
 * JSON object. parse first builds a BankCard through fromJson and copies its fields into the new
 * BankAccount. It then reads the four extra keys.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class BankAccount extends BankCard {
	public String accName2;
	public String accType;
	public String memo2;
	public String authenticate2;

	public static BankAccount parse(JSONObject a) {
		BankAccount ba = new BankAccount();
		try {
			ba.copyFrom(fromJson(a));
			ba.accName2 = a.optString("accName");
			ba.accType = a.optString("accType");
			ba.memo2 = a.optString("memo");
			ba.authenticate2 = a.optString("authenticate");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ba;
	}
	
	/**
	 * Copies nine card fields one by one. A field added to BankCard has to be added here too, or
	 * parse will not carry it over.
	 */
	public void copyFrom(BankCard b){
		this.bankId = b.bankId;
		this.bankName = b.bankName;
		this.subbranch = b.subbranch;
		this. accNo = b.accNo;
		this.application = b.application;
		this.bankCode = b.bankCode;
		this.imageUrl = b.imageUrl;
		this.status= b.status;
		this.verifyChannelNo = b.verifyChannelNo;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(super.toString()).append("\n");
		sb.append("accName").append(accName2).append("\n");
		sb.append("accType").append(accType).append("\n");
		sb.append("memo").append(memo2).append("\n");
		sb.append("authenticate").append(authenticate2).append("\n");

		return sb.toString();
	}
}
