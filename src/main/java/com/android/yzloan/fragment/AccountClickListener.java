/*
 * Routes taps on the account screen's rows, buttons and level icon to other content screens, using
 * the values MyAccountFragment2 stored from its last account response. The fragment gives each
 * tappable view its own listener in onCreateView. onClick matches the tapped view by identity
 * against the fragment's fields, fills a Bundle and hands it to YZContentScreen.launch.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.yzloan.view.YZContentScreen;

class AccountClickListener implements View.OnClickListener {
	final MyAccountFragment2 fragment;

	AccountClickListener(MyAccountFragment2 accountFragment) {
		fragment = accountFragment;
	}

	@Override
	public void onClick(View v) {
		Bundle arguments = new Bundle();
		// Mobile is added only when non-empty, so the target screen gets no key rather than an
		// empty string.
		if (v == fragment.mobileRow) {
			if (!TextUtils.isEmpty(fragment.mobile)) {
				arguments.putString("mobile", fragment.mobile);
			}
			YZContentScreen.launch(fragment.getActivity(), MyAccountFragment.TYPE_ID, arguments);
		} else if (v == fragment.topUpRow) {
			YZContentScreen.launch(fragment.getActivity(), FortuneInfoFragment.FRAGMENT_ID);
		} else if (v == fragment.balanceButton) {
			arguments.putString("user_avlBal", fragment.availableBalance);
			arguments.putString("mobile", fragment.mobile);
			arguments.putInt(RechargeWithdrawalFragment.ARG_TYPE_KEY, 0);
			// userType comes from paidVersion in the account response; "2" selects the alternate
			// recharge/withdrawal screen, and any other value or null selects the standard one.
			if("2".equals(fragment.userType)){
				YZContentScreen.launch(fragment.getActivity(), RechargeWithdrawalFragment2.FRAGMENT_ID, arguments);
			}else {
				YZContentScreen.launch(fragment.getActivity(), RechargeWithdrawalFragment.FRAGMENT_ID, arguments);
			}
		} else if (v == fragment.rechargeButton) {
			arguments.putString("user_avlBal", fragment.availableBalance);
			arguments.putString("mobile", fragment.mobile);
			arguments.putInt(RechargeWithdrawalFragment.ARG_TYPE_KEY, 1);
			YZContentScreen.launch(fragment.getActivity(), RechargeWithdrawalFragment.FRAGMENT_ID, arguments);
		} else if (v == fragment.repayButton) {
			// repayAmount is the two-decimal string from currPay, so "0.00" means nothing is due
			// and the tap opens the same screen as the mobile row; a null amount takes the
			// repayment path.
			if ("0.00".equals(fragment.repayAmount)) {
				if (!TextUtils.isEmpty(fragment.mobile)) {
					arguments.putString("mobile", fragment.mobile);
				}
				YZContentScreen.launch(fragment.getActivity(),
						MyAccountFragment.TYPE_ID, arguments);
			} else {
				arguments.putString("nowpay", fragment.repayAmount);
				arguments.putString("laveRepay", fragment.remainingRepay);
				arguments.putString("mobile", fragment.mobile);
				YZContentScreen.launch(fragment.getActivity(), RepayOnlineFragment.FRAGMENT_ID, arguments);
			}
		} else if(v == fragment.levelIcon){
			//用户等级说明
			arguments.putString(IntentKeys.argUrlKey, "http://h5.lender.example/userlevel.html");
			arguments.putString(IntentKeys.argTitleKey,"用户等级说明");
			arguments.putBoolean(IntentKeys.argNotShareKey, true);
			YZContentScreen.launch(fragment.getActivity(), IntentKeys.fragmentId,arguments);
		}
	}

}
