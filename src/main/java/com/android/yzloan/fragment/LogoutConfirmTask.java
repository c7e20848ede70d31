/*
 * Runs after the user confirms logout: it clears the stored login, drops the static share items,
 * relaunches MainScreen and finishes the current activity, reading it through the listener's
 * fragment, which must still be attached.
 */
package com.android.yzloan.fragment;

import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.view.MainScreen;

class LogoutConfirmTask implements Runnable {

	LogoutConfirmTask(LogoutClickListener listener) {
		this.listener = listener;
	}
	final LogoutClickListener listener;
	
	@Override
	public void run() {
		UserPrefs.logout(listener.fragment.getActivity());
		// clear static share items
		InviteFriendsFragment.shareItems = null;
		MainScreen.start(listener.fragment.getActivity());
		listener.fragment.getActivity().finish();
	}
}
