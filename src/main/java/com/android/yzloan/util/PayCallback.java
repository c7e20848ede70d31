/*
 * PayResultHandler calls one of these two methods for each result message it handles.
 */
package com.android.yzloan.util;

/**
 * Told the outcome of a LianLian payment by {@link PayResultHandler}.
 */
public interface PayCallback {

	void onPaySuccess();

	void onPayFailure();
}
