/*
 * Runnable that first dismisses the given dialog and then starts MobileSecurePayer.pay with the
 * stored pay info, so that payment results are delivered to the RepayOnlineFragment's uiHandler.
 */
package com.android.yzloan.fragment;

import android.app.AlertDialog;

import com.yintong.pay.utils.MobileSecurePayer;

class DialogPayTask implements Runnable{
	final RepayOnlineFragment fragment;
	final AlertDialog dialog;
	final MobileSecurePayer payer;
	final String payInfo;
	DialogPayTask(RepayOnlineFragment fragment,AlertDialog dialog,MobileSecurePayer payer,String payInfo){
		this.fragment = fragment;
		this.dialog = dialog;
		this.payer = payer;
		this.payInfo = payInfo;
	}
	@Override
	public void run(){
		dialog.dismiss();
		payer.pay(payInfo, fragment.uiHandler, 1, fragment.getActivity(),false);
	}

}
