/*
 * Cancel action for the first-recharge confirmation dialog; its run method holds no statements.
 */
package com.android.yzloan.fragment;

class CancelRunnable implements Runnable {
	
	final RedPackageFragment fragment;
	
	CancelRunnable(RedPackageFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
	}
}
