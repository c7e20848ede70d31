/*
 * Cancel action for the join-red-package confirmation dialog; running it executes no statements.
 */
package com.android.yzloan.fragment;

class CancelJoinRunnable implements Runnable {
	
	final RedPackageFragment fragment;
	
	CancelJoinRunnable(RedPackageFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
	}
}
