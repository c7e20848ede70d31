/*
 * Reloads the fragment's bank list, then posts the fragment's refreshTask to its handler to run
 * again after 60 seconds.
 */
package com.android.yzloan.fragment;

class ResendCodeTimer implements Runnable{

	final BankCardListFragment fragment;
	
	ResendCodeTimer(BankCardListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {

		fragment.loadBankList();

		// 每分钟刷新一次
		fragment.handler.postDelayed(fragment.refreshTask, 60 * 1000);
	}
}
