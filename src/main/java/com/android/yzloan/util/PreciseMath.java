/*
 * Each method turns both doubles into BigDecimal with valueOf, which uses the double's shortest
 * decimal text, computes exactly, and converts back, so 0.1 + 0.2 gives 0.3. subtract2, multiply2
 * and divide2 just forward to the plain methods.
 */
package com.android.yzloan.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Arithmetic on doubles through BigDecimal, free of binary rounding noise.
 */
public class PreciseMath {
	/** Digits kept after the point by divide. */
	private static final int SCALE = 10;

	public static double add2(double a, double b) {
		return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
	}

	public static double subtract(double a, double b) {
		return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
	}

	public static double subtract2(double a, double b) { return subtract(a, b); }

	public static double multiply(double a, double b) {
		return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
	}

	public static double multiply2(double a, double b) { return multiply(a, b); }

	public static double divide(double a, double b) {
		// Only division needs a scale, because a quotient such as 1/3 never ends; it is rounded
		// half up at ten digits, and b of 0 throws ArithmeticException.
		return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), SCALE, RoundingMode.HALF_UP).doubleValue();
	}

	public static double divide2(double a, double b) { return divide(a, b); }
}
