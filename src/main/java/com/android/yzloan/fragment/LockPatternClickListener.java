/*
 * Any click starts the LockPattern screen from the debug fragment's activity; the clicked view is
 * ignored.
 */
package com.android.yzloan.fragment;

import android.view.View;

import com.android.yzloan.view.LockPattern;

class LockPatternClickListener implements View.OnClickListener {

    final DebugInfoFragment fm;

    LockPatternClickListener(DebugInfoFragment f) {
        fm = f;
    }

    @Override
    public void onClick(View v) {
        LockPattern.start(fm.getActivity());
    }

}
