/*
 * A click on the home loan cell opens the WantBorrowFragment screen through YZContentScreen,
 * started from the home fragment's activity.
 */
package com.android.yzloan.fragment;

import android.view.View;

import com.android.yzloan.view.YZContentScreen;

class HomeLoanClickListener implements View.OnClickListener {

    final HomeFragment screen;

    HomeLoanClickListener(HomeFragment h) {
        screen = h;
    }

    @Override
    public void onClick(View v) {
        YZContentScreen.launch(screen.getActivity(),
                WantBorrowFragment.classHash);
    }

}
