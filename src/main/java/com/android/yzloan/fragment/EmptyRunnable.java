/*
 * Does nothing when run; it is passed as the cancel action of the withdrawal-card prompt.
 */
package com.android.yzloan.fragment;

class EmptyRunnable implements Runnable {

	final BankCardClickListener clickListener;

	EmptyRunnable(BankCardClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void run() {
	}
}
