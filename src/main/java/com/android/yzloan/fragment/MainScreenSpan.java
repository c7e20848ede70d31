/*
 * Clickable span that sends logged-out users to login. Otherwise it opens the main screen on the
 * personal info content and finishes the current activity.
 */
package com.android.yzloan.fragment;

import android.text.style.ClickableSpan;
import android.view.View;

import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.view.MainScreen;

class MainScreenSpan extends ClickableSpan {

    final WantBorrowFragment owner;

    MainScreenSpan(WantBorrowFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View widget) {

        if (!UserPrefs.loggedIn) {
            owner.openLogin();
        } else {
            MainScreen.startWithContent(owner.getActivity(), PersonalInfoFragment.classId);
            owner.getActivity().finish();
        }
    }
}
