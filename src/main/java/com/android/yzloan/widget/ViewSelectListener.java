/*
 * Called with whichever view the user selected.
 */
package com.android.yzloan.widget;

import android.view.View;

/**
 * view选择
 * 
 *
 */
public interface ViewSelectListener {

	public void onViewSelected(View view);
}
