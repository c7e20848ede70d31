/*
 * Gives the user five tries to draw the stored unlock pattern, with the base class comparing each
 * drawing and calling back here. A correct drawing finishes this activity, clears
 * MainScreen.lockPatternEnabled and starts the main screen. Each wrong drawing lowers the counter,
 * shows the remaining count in red and clears the view, and reaching zero logs out and opens the
 * login screen. Forgetting the pattern also logs out, but starts login with MainScreen's request
 * code.
 */
package com.android.yzloan.content.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.android.yzloan.R;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.view.MainScreen;
import com.android.yzloan.view.UserLoginScreen;

public class AttemptLimitedVerifyFragment extends PatternVerifyFragment {
    /**
     * Identity hash of the class object, used as this screen's id; it holds only within one
     * running process.
     */
    public static final int CLASS_ID = AttemptLimitedVerifyFragment.class.hashCode();
    /**
     * Counts down on each wrong drawing or retry tap. Starting at 5, the first wrong drawing shows
     * 4 remaining, and the fifth reaches 0 and logs out instead of showing a message.
     */
    private int remainingAttempts = 5;

    public static AttemptLimitedVerifyFragment newInstance() {
        return new AttemptLimitedVerifyFragment();
    }

    /**
     * Unlike logoutToLogin, opens login through UserLoginScreen.startFromSource with the main
     * screen's request code rather than a plain intent.
     */
    private void reloginFromMain() {
        UserPrefs.logout(getActivity());
        UserLoginScreen.startFromSource(getActivity(), MainScreen.requestCode);
        getActivity().finish();
    }

    final void logoutToLogin() {
        UserPrefs.logout(getActivity());
        Intent intent = new Intent();
        intent.setClass(getActivity(), UserLoginScreen.class);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onPatternCorrect() {
        getActivity().finish();
        MainScreen.lockPatternEnabled = false;
        MainScreen.start(getActivity());
    }

    @Override
    public void onViewStateRestored(Bundle b) {
        super.onViewStateRestored(b);
        //退出登录
        TextView login = (TextView) getView().findViewById(R.id.button_retry);
        // Runs after super has put a RetryClickListener on this same button, so it replaces it:
        // here the button logs out instead of counting a wrong try.
        login.setOnClickListener(new LoginClickListener(this));
    }

    @Override
    public void onPatternWrong() {
        remainingAttempts--;
        if (remainingAttempts > 0) {
            TextView msg = (TextView) getView().findViewById(R.id.message);
            // The message reads that the pattern was wrong and how many drawings remain, filled in
            // from remainingAttempts.
            msg.setText(String.format("密码提示错误，还可以绘制%s次", remainingAttempts));
            msg.setTextColor(Color.RED);
            patternView.clearPattern();
        }
        else {
            logoutToLogin();
        }
    }

    @Override
    public void onForgotPattern() {
        reloginFromMain();
    }
}
