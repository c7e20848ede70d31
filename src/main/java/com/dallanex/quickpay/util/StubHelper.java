/*
 * Three static helpers that ignore their string arguments and always return 0.
 */
package com.dallanex.quickpay.util;

public class StubHelper {
	public static int returnZero(String text) {
		return 0;
	}

	public static int returnZeroPair(String a, String b) {
		return 0;
	}

	public static int returnZeroBoth(String a, String b) {
		return 0;
	}
}
