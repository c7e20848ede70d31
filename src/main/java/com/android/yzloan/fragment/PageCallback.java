/*
 * Receives the main pager's page events, which PagerChangeListener forwards.
 */
package com.android.yzloan.fragment;

public interface PageCallback {

    public abstract void pageSelected(int i);

    public abstract void pageScrolled(int i, float f, int j);
}
