/*
 * Opens the invite screen when the invite block is tapped, passing the fragment's invite code and
 * masked referrer name as set by the last account response, which are null before one arrives.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.view.View;

import com.android.yzloan.view.YZContentScreen;

class InviteClickListener implements View.OnClickListener {
	final MyAccountFragment2 fragment;

	InviteClickListener(MyAccountFragment2 accountFragment) {
		fragment = accountFragment;
	}

	@Override
	public void onClick(View view) {
		Bundle arguments = new Bundle();
		arguments.putString("我的推荐码", fragment.inviteCode);
		arguments.putString("推荐我的人", fragment.invitedName);
		YZContentScreen.launch(fragment.getActivity(),
				InviteScreen.fragmentId, arguments);
	}

}
