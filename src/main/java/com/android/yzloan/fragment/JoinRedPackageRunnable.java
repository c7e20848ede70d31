/*
 * Confirm action of the join dialog shown for a red packet. When run, it opens the product info
 * screen in the fragment's current activity and hands it the chosen packet's amount and id as
 * string arguments.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;

import com.android.yzloan.product.ProductInfoFragment;
import com.android.yzloan.view.YZContentScreen;

class JoinRedPackageRunnable implements Runnable {
	
	final RedPackageFragment fragment;
	final String redAmt;
	final String redPackageId;
	
	JoinRedPackageRunnable(RedPackageFragment fragment, 
			String redAmt, String redPackageId){
		this.fragment = fragment;
		this.redAmt = redAmt;
		this.redPackageId = redPackageId;
	}
	
	@Override
	public void run() {
		Bundle bundle = new Bundle();
		bundle.putString("redAmt", redAmt);
		bundle.putString("redPackageId", redPackageId);
		YZContentScreen.launch(fragment.getActivity(), ProductInfoFragment.CLASS_HASH, bundle);
	}
}
