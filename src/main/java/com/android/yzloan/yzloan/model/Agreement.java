/*
 * Holds the terms of one loan agreement as read from a JSON object, with every field kept as the
 * raw string the server sent. Agreement.parse is the only code here that fills it. Each key is
 * read on its own, so a missing key yields an empty string rather than an error.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class Agreement {
	public String applyAmount;// 借款申请额
	public String interest;// 服务费收费，费用的总费用
	public String totalNum;// 还款计划期数
	public String startDate;// 还款起始日期
	public String endDate;// 还款截止日期
	public String repayType;// 还款方式
	public String serviceCharge;// 月服务费
	public String serviceFee;// 年服务费
	public String lender;// 出借人
	public String lendAmount;// 实际借款额
	public String loanName;// 借款人姓名
	public String loanCardNo;// 借款人身份证号
	public String dailyPenalty;// 罚息
	public String isNewAgreement;
	public String cardNumber;// 借款人银行卡号
	public String repayAmount;// 还款总额
	public String lenderIncome;// 出借人收益

	/**
	 * A null jsonObject throws inside the try, where it is caught and logged. An Agreement with
	 * all fields null is then returned, so callers never receive null from this method.
	 */
	public static Agreement parse(JSONObject jsonObject) {
		Agreement r = new Agreement();
		try {
			r.applyAmount = jsonObject.optString("applyAmount");
			r.interest = jsonObject.optString("interest");
			r.totalNum = jsonObject.optString("totalNum");
			r.startDate = jsonObject.optString("startDate");
			r.endDate = jsonObject.optString("endDate");
			r.repayType = jsonObject.optString("repayType");
			r.serviceCharge = jsonObject.optString("serviceCharge");
			r.serviceFee = jsonObject.optString("serviceFee");
			r.lender = jsonObject.optString("lender");
			r.lendAmount = jsonObject.optString("lendAmount");
			r.loanName = jsonObject.optString("loanName");
			r.loanCardNo = jsonObject.optString("loanCardNo");
			r.dailyPenalty = jsonObject.optString("dailyPenalty");
			r.isNewAgreement = jsonObject.optString("isNewAgreement");
			r.cardNumber = jsonObject.optString("cardNumber");
			r.repayAmount = jsonObject.optString("repayAmount");
			r.lenderIncome = jsonObject.optString("lenderIncome");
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
