/*
 * Runnable that calls finishAndShowResult on the given RepayOnlineFragment.
 */
package com.android.yzloan.fragment;

class ReloadTask2 implements Runnable {
	final RepayOnlineFragment fragment;
	ReloadTask2(RepayOnlineFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void run(){
		fragment.finishAndShowResult();
	}
}
