/*
 * Lets other parts ask the host to select a main tab by its index.
 */
package com.android.yzloan.view;

/**
 * Told which main tab to show.
 */
public interface TabSwitchListener {

	public void selectTab(int index);
}
