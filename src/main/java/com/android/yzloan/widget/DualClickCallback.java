/*
 * Receives a positive or a negative choice, each with the view that was tapped.
 */
package com.android.yzloan.widget;

import android.view.View;

public interface DualClickCallback {

	public void onPositiveClick(View view);
	
	public void onNegativeClick(View view);
}
