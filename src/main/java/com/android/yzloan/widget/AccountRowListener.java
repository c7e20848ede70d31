/*
 * Implemented by the owner of the rows; a single listener can tell rows apart by the view passed
 * in.
 */
package com.android.yzloan.widget;

import android.view.View;

/**
 * Click of a MyAccountLineRow; the view is the row.
 */
public interface AccountRowListener {

	public void onAccountRowClick(View view);
}
