/*
 * Cancel action for the withdrawal confirmation. Running it does nothing and sends no request.
 */
package com.android.yzloan.fragment;

class NoOpRunnable implements Runnable {
	
	final ActionClickListener listener;
	
	NoOpRunnable(ActionClickListener listener){
		this.listener=listener;
	}
	@Override
	public void run() {
	}

}
