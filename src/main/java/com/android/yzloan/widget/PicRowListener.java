/*
 * Callback that PicLineRow calls from onViewSelected when its row is selected.
 */
package com.android.yzloan.widget;

import android.view.View;

/**
 * Click of a PicLineRow; the view is the row.
 */
public interface PicRowListener {

	public void onPicRowClick(View view);
}
