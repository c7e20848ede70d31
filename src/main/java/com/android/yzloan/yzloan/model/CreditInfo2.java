/*
 * Holds the credit summary shown on the detail screen, with every value kept as the string the
 * server sent. parse reads eleven keys with optString, so a missing key yields an empty string.
 * toString prints eight of them as name:value lines.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

/**
 * =========================================================== 描 述：详情
 * ===========================================================
 */
public class CreditInfo2 {

	public String totalNumber;
	public String creditDate;
	public String servicePay;
	public String cardNo;
	public String bankName;
	public String preAmount;// 备用
	public String realAmount;// 到账
	public String totalAmount;
	public String realIphone;
	public String discountAmount;
	public String serviceFee;// 折后服务费

	/**
	 * A null jsonobject makes the first optString throw. The exception is caught and logged, and
	 * an object with every field null is returned; CreditDetailResponse receives this object when
	 * creditInfo is absent.
	 */
	public static CreditInfo2 parse(JSONObject jsonobject) {
		CreditInfo2 crediInfo = new CreditInfo2();
		try {
			crediInfo.totalNumber = jsonobject.optString("totalNumber");
			crediInfo.creditDate = jsonobject.optString("creditDate");
			crediInfo.servicePay = jsonobject.optString("servicePay");
			crediInfo.cardNo = jsonobject.optString("cardNo");
			crediInfo.bankName = jsonobject.optString("bankName");
			crediInfo.preAmount = jsonobject.optString("preAmount");
			crediInfo.realAmount = jsonobject.optString("realAmount");
			crediInfo.totalAmount = jsonobject.optString("totalAmount");
			crediInfo.realIphone = jsonobject.optString("realIphone");
			crediInfo.discountAmount = jsonobject.optString("discountAmount");
			crediInfo.serviceFee = jsonobject.optString("serviceFee");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return crediInfo;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Example: totalNumber 12 gives the line totalNumber:12. realIphone, discountAmount and
		// serviceFee are not printed.
		sb.append("totalNumber").append(":").append(totalNumber).append("\n");
		sb.append("creditDate").append(":").append(creditDate).append("\n");
		sb.append("servicePay").append(":").append(servicePay).append("\n");
		sb.append("cardNo").append(":").append(cardNo).append("\n");
		sb.append("bankName").append(":").append(bankName).append("\n");
		sb.append("preAmount").append(":").append(preAmount).append("\n");
		sb.append("realAmount").append(":").append(realAmount).append("\n");
		sb.append("totalAmount").append(":").append(totalAmount).append("\n");
		return sb.toString();
	}
}
