/*
 * Handles the invite button: when the fragment's remaining-draw count is zero it shows a prompt to
 * share, otherwise it opens the lucky-draw screen with that count.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.view.View;

import com.android.yzloan.util.MessageUtil;
import com.android.yzloan.view.YZContentScreen;

class InviteButtonClickListener implements View.OnClickListener {

	public InviteButtonClickListener(InviteFriendsFragment fragment) {
		this.fragment = fragment;
	}

	final InviteFriendsFragment fragment;

	@Override
	public void onClick(View v) {
		String count = this.fragment.surplusNumView.getText().toString();
		// The count view's text must parse as an integer, or parseInt throws.
		if (Integer.parseInt(count) == 0) {
			MessageUtil.showMessage(this.fragment.getActivity(), "您没有抽奖机会,分享获取吧!");
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("surplusLuckNum", count);
			YZContentScreen.launch(this.fragment.getActivity(),
					LuckyDrawFragment.classId, bundle);
		}
	}

}
