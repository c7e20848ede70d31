/*
 * Lets a loan tab ask its parent to reload the account header.
 */
package com.android.yzloan.fragment;

/**
 * Parent of the loan tabs: a child that has loaded or changed its data asks it to reload the
 * account header.
 */
interface RepayPlanCallback {
	void loadData();
}
