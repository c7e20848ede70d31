/*
 * Runnable given to the confirm dialog's OK action; when run it calls submitRepay with the stored
 * code first and the serial number second, matching submitRepay's parameter order.
 */
package com.android.yzloan.fragment;

class ConfirmRepayTask implements Runnable {
	final OfflineRepayFragment fragment;
	final String bizCode;
	final String serialNo;
	ConfirmRepayTask(OfflineRepayFragment fragment,String bizCode,String serialNo){
		this.fragment = fragment;
		this.bizCode = bizCode;
		this.serialNo = serialNo;
	}
	
	@Override
	public void run(){
		fragment.submitRepay(bizCode, serialNo);
	}

}
