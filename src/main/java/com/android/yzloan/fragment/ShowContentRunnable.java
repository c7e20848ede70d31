/*
 * Serves as the confirm action of the no-chances dialog, opening the ShareFragment screen through
 * YZContentScreen with the fragment's current activity.
 */
package com.android.yzloan.fragment;

import com.android.yzloan.view.YZContentScreen;

class ShowContentRunnable implements Runnable {
    final LuckyDrawFragment2 fragment;

    ShowContentRunnable(LuckyDrawFragment2 fragment2) {
        fragment = fragment2;
    }

    @Override
    public void run() {
        YZContentScreen.launch(fragment.getActivity(), ShareFragment.ID);
    }
}
