/*
 * Handles the add-card button. submitRecharge runs only while both the card row and its memo are
 * shown; otherwise a confirm dialog says the card is unsupported, and its confirm action runs
 * OpenScreenRunnable.
 */
package com.android.yzloan.fragment;

import android.view.View;

import com.android.yzloan.util.MessageUtil;

class ConfirmClickListener3 implements android.view.View.OnClickListener
{
	ConfirmClickListener3(RechargeWithdrawalFragment ref){
		this.fragment=ref;
	}
	final RechargeWithdrawalFragment fragment;

	@Override
	public void onClick(View v) {
		if (fragment.bankCardLayout.isShown() && fragment.memoView.isShown()) {
			fragment.submitRecharge();
		} else {
			MessageUtil.showConfirmWithCancel(fragment.getActivity(), "提示", "暂不支持此卡，请重新绑定其他银行卡！", "确定", new OpenScreenRunnable(this), "取消", null);
		}
	}
}
