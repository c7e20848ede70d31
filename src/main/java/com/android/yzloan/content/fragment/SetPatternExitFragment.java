/*
 * Pattern-setting screen that simply finishes the hosting activity, both after a confirmed pattern
 * and when back or skip is pressed.
 */
package com.android.yzloan.content.fragment;

import android.os.Bundle;

public class SetPatternExitFragment extends PatternSetFragment implements PatternCallback {
    public static final int CLASS_ID = SetPatternExitFragment.class.hashCode();

    public static SetPatternExitFragment newInstance() {
        return new SetPatternExitFragment();
    }

    @Override
    public void onVerified() {
        getActivity().finish();
    }

    @Override
    public boolean canGoBack() {
        getActivity().finish();
        // Finishes the activity itself and then returns false.
        return false;
    }

    @Override
    public void onViewStateRestored(Bundle b) {
        super.onViewStateRestored(b);
        // Registered after super has wired the pattern view, so onVerified is in place before a
        // drawing can be confirmed.
        setListener(this);
    }
}
