/*
 * Pattern-setting screen that returns to the main screen and closes the settings window, whether
 * the pattern was confirmed or the user went back or skipped.
 */
package com.android.yzloan.content.fragment;

import android.os.Bundle;

import com.android.yzloan.view.MainScreen;
import com.android.yzloan.view.SettingViewScreen;
import com.android.yzloan.util.AppUtils;

public class SetPatternMainFragment extends PatternSetFragment implements PatternCallback {
    public static final int CLASS_ID = SetPatternMainFragment.class.hashCode();

    public static SetPatternMainFragment newInstance() {
        return new SetPatternMainFragment();
    }

    private void returnToMain() {
        // Starts the main screen only when none is open, so an existing one is reused. It then
        // closes the settings window and this activity.
        if (!AppUtils.isWindowOpen(MainScreen.class))
            MainScreen.start(getActivity());
        AppUtils.finishWindowOf(SettingViewScreen.class);
        getActivity().finish();
    }

    @Override
    public void onVerified() {
        // The pattern was just drawn: the main screen does not ask for it again.
        MainScreen.lockPatternEnabled = false;
        returnToMain();
    }

    @Override
    public boolean canGoBack() {
        // Leaves through the same path as a confirmed pattern, but leaves lockPatternEnabled as it
        // was. It returns false after doing so.
        returnToMain();
        return false;
    }

    @Override
    public void onViewStateRestored(Bundle b) {
        super.onViewStateRestored(b);
        // Registered after super has attached the pattern listener, so onVerified is set before
        // any drawing can be confirmed.
        setListener(this);
    }
}
