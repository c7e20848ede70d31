/*
 * Accepts a card number by length alone: 13 to 19 characters once spaces are removed.
 */
package com.dallanex.quickpay.util;

/**
 * 银行卡工具类
 */
public class BankCardUtil {
	/* 判断银行卡合法性 */
	public static boolean isValidCardNumber(String cardNumber) {
		boolean flag = false;
		// E.g. "1234 5678 9012 3456" becomes 16 characters, so the result is true.
		cardNumber = removeSpaces(cardNumber);
		if (cardNumber.length() >= 13 && cardNumber.length() <= 19) {
			flag = true;
		}
		return flag;
	}

	/* 去掉卡号中的空格 */
	public static String removeSpaces(String num) {
		num = num.replace(" ", "");
		return num;
	}
}
