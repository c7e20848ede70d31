/*
 * ImageVerifyView calls this on each tap of its image; it takes no arguments.
 */
package com.android.yzloan.widget;

/**
 * Asked to load the content again, e.g. a new captcha image.
 */
public interface RefreshListener {

	public void onRefresh();
}
