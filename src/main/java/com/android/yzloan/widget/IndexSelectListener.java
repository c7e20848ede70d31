/*
 * Receives the position of a chosen list entry.
 */
package com.android.yzloan.widget;

public interface IndexSelectListener {
	
	public void onIndexSelected(int index);
}
