/*
 * Builds 16-character order ids from "A", a 2-character base-36 month-day code, a 6-character
 * base-36 time code and a 7-character terminal code. The terminal code comes from the last ten
 * characters of the stored "terminalId" preference. If that value is empty or shorter, the code is
 * "ZZZ" plus four random base-36 characters. Helpers convert int and long values to upper-case
 * base-36 digits recursively and left-pad them with zeros.
 */
package com.dallanex.quickpay.util;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class SerialNumberGenerator {
	/**
	 * Static, and overwritten on every buildTerminalSerial call.
	 */
	private static String terminalId = null;

	/** 生成包含月日的时间编码(4位) */
	public static String currentMonthDay() {
		SimpleDateFormat temp = new SimpleDateFormat("MMdd");
		String dateString = temp.format(new Date());
		return dateString;
	}

	/** 将int值转为指定进制radix的字符串 */
	public static String toRadixString(int value, int radix) {
		// Recursion writes the most significant digit first and returns "" for 0, so callers map 0
		// to "0" themselves; e.g. 315 in radix 36 gives "8", then 'R' for 27, making "8R".
		String RadixString = "";
		if (value == 0)
			return "";
		else {
			RadixString += toRadixString(value / radix, radix)
			        + "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(value
			                % radix);
		}
		return RadixString;
	}

	/** 将int值转为指定进制radix的字符串，并且结果最小长度为len，左边填充0 */
	public static String toPaddedRadixString(int value, int radix, int len) {
		return padLeft(intToRadixString(value, radix), len);
	}

	/** 生成终端流水 */
	public static String buildTerminalSerial(Context context) {
		terminalId = new PreferenceStore(context)
		        .getPreference("terminalId");
		// E.g. a stored "1234567890" parses to 1234567890, which is "KF12OI" in base 36 and
		// "0KF12OI" once padded; a non-numeric tail makes Long.parseLong throw.
		if (!TextUtils.isEmpty(terminalId) && terminalId.length() >= 10) {
			int index = terminalId.length();
			long terminalCode = Long.parseLong(terminalId.substring(
			        index - 10, index));
			// Ten decimal digits stay below 36^7, so the code never exceeds 7 characters.
			return longToPaddedRadixString(terminalCode, 36, 7);
		} else {
			/** 没有可用的终端号时，用"ZZZ"加4位随机字符 */
			Random random = new Random();
			StringBuffer randomString = new StringBuffer(4);
			for (int i = 0; i < 4; i++) {
				randomString
				        .append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"
				                .charAt(random.nextInt(36)));
			}
			return "ZZZ" + randomString.toString();
		}
	}

	/** 将long值转为指定进制radix的字符串 */
	private static String longToRadixString(Long value, int radix) {
		String radixString = (value == 0) ? "0"
		        : encodeRadix(value, radix);
		return radixString;
	}

	/** 将long值转为指定进制radix的字符串，并且结果最小长度为len，左边填充0 */
	private static String longToPaddedRadixString(Long value, int radix,
	        int len) {
		return padLeft(longToRadixString(value, radix), len);
	}

	/** 字符串str的左边填充0，使之最小长度为len */
	private static String padLeft(String str, int len) {
		// Null yields len zeros; a string of length len or more is returned unchanged.
		if (null == str) {
			str = "";
			for (int i = 0; i < len; i++) {
				str += "0";
			}
		} else if (str.length() < len) {
			int before = str.length();
			for (int i = 0; i < len - before; i++) {
				str = "0" + str;
			}
		}
		return str;
	}

	/** 生成6位时间码 */
	public static String currentTimeCode() {
		String todayCode = "";
		try {
			long time = System.currentTimeMillis();
			// Uses a 12-hour clock, so the same time in the morning and the afternoon gives the
			// same code; e.g. 10:30:15.123 gives 103015123, which is "1PBYZ7" in base 36.
			SimpleDateFormat temp = new SimpleDateFormat("hhmmssSSS");
			String dateString = temp.format(new Date());
			todayCode = toPaddedRadixString(Integer.parseInt(dateString), 36,
			        6);
		} catch (Exception e) {
			e.printStackTrace();
			todayCode = "000000";
		}
		return todayCode;
	}

	/** 将int值转为指定进制radix的字符串 */
	private static String intToRadixString(int value, int radix) {
		String radixString = (value == 0) ? "0" : toRadixString(value,
		        radix);
		return radixString;
	}

	public static String generateOrderId(Context context) {
		// E.g. "A" + "8R" + "1PBYZ7" + "0KF12OI" gives "A8R1PBYZ70KF12OI".
		return new StringBuffer().append("A").append(currentDayCode())
		        .append(currentTimeCode()).append(buildTerminalSerial(context))
		        .toString();
	}

	/** 将Long值转为指定进制radix的字符串 */
	private static String encodeRadix(Long value, int radix) {
		String RadixString = "";
		if (value == 0)
			return "";
		else {
			RadixString += encodeRadix(value / radix, radix)
			        + "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt((int) (value % radix));
		}
		return RadixString;
	}

	/**
	 * 生成日期码：将MMdd按36进制编码，不足2位时左边补0。
	 */
	public static String currentDayCode() {
		String dayCode = "";
		try {
			// March 15 gives 315, which becomes "8R"; values run from 101 ("2T") to 1231 ("Y7").
			dayCode = intToRadixString(Integer.parseInt(currentMonthDay()),
			        36);
			if (dayCode.length() < 2) {
				dayCode = "0" + dayCode;
			}
		} catch (Exception e) {
			e.printStackTrace();
			dayCode = "00";
		}
		return dayCode;
	}
}
