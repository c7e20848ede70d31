/*
 * The parent hands this callback pair to a child form through BaseFragment.setResultListener.
 */
package com.android.yzloan;

/**
 * Told by a child form whether it may be left (onProceed) and when it has saved (onSaved).
 */
public interface ResultListener {

	void onProceed();

	void onSaved(boolean forward);
}
