/*
 * Cancel action for the insufficient-balance dialog; running it changes nothing.
 */
package com.android.yzloan.product;

class NoOpRunnable implements Runnable {
	final InvestClickListener owner;

	NoOpRunnable(InvestClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// no-op
	}
}
