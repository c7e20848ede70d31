/*
 * Action for the referral failure alert. It closes the activity only when the server status was 3;
 * otherwise the user stays on the form.
 */
package com.android.yzloan.fragment;

class FinishActivityRunnable implements Runnable{
	
	final AddRecomInfoFragment fragment;
	final int status;
	
	FinishActivityRunnable(final AddRecomInfoFragment fragment,final int status){
		this.fragment=fragment;
		this.status=status;
	}
	@Override
	public void run() {
		if(status == 3){
			fragment.getActivity().finish();
		}
	}

}
