package com.dallanex.quickpay.util;

import android.text.TextUtils;

public final class StringUtils {

	/**
	 * Input is an integer amount in fen; "1234" gives "12.34元", "1200" gives "12元", "5" gives
	 * "0.05元". An empty string gives "元", and null throws.
	 */
	public static String formatAmount(String orderAmount) {
		String strAmount = "";
		if (orderAmount.length() > 2) {
			if (orderAmount.substring(orderAmount.length() - 2,
			        orderAmount.length()).equals("00"))
				strAmount = orderAmount.substring(0,
				        orderAmount.length() - 2);
			else
				strAmount = orderAmount.substring(0,
				        orderAmount.length() - 2)
				        + "."
				        + orderAmount.substring(orderAmount.length() - 2,
				                orderAmount.length());
		} else if (orderAmount.length() == 2) {
			strAmount = "0." + orderAmount;
		} else if (orderAmount.length() == 1) {
			strAmount = "0.0" + orderAmount;
		}
		return (strAmount + "元");// 因为是'元'为单位所以加此

	}

	/**
	 * Trim the specified characters in a string
	 * 
	 * @param s
	 *            The string which need to trim the characters
	 * @param trimStart
	 *            Whether need to trim the characters in the start of input
	 *            string
	 * @param trimEnd
	 *            Whether need to trim the characters in the end of input string
	 * @param chars
	 *            The specified characters in which will be trimmed in the input
	 *            string
	 * @return Return a new string after trim.
	 */
	public static String trimChars(String s, boolean trimStart,
	        boolean trimEnd, String chars) {
		if (s == null) {
			return null;
		}
		int begin = 0;
		// For "" end is -1, so both loops are skipped and substring(0,0) returns "".
		int end = s.length() - 1;

		if (trimStart) {
			while (begin <= end) {
				if (chars.indexOf(s.charAt(begin)) >= 0) {
					begin += 1;
				} else {
					break;
				}
			}
		}

		if (trimEnd) {
			while (end >= begin) {
				if (chars.indexOf(s.charAt(end)) >= 0) {
					end -= 1;
				} else {
					break;
				}
			}
		}
		// substring's end index is exclusive, so the last kept index is moved one past.
		end += 1;
		return s.substring(begin, end);
	}

	public static void appendParam(StringBuffer sb, String name, String value) {
		// Skips null or empty values; every appended pair leaves a trailing "&".
		if (!TextUtils.isEmpty(value)) {
			sb.append(name);
			sb.append("=");
			sb.append(value);
			sb.append("&");
		}
	}

	/**
	 * Constant char of whitespace character
	 */
	public static final String WHITESPACE = " \r\n\t\u3000\u00A0\u2007\u202F";

	/**
	 * Trim the whitespace in a string.
	 * 
	 * @param s
	 *            The input string.
	 * @return Return the string after trim
	 */
	public static String trimWhitespace(String s) {
		return trimChars(s, true, true, WHITESPACE);
	}

	/**
	 * Return the input string, not null if it is null.
	 * 
	 * @param string
	 *            The input string
	 * @return Return the input string, or an empty string if it is null.
	 */
	public static String nullToEmpty(String string) {
		return (string == null) ? "" : string;
	}
}
