/*
 * Routes a tap to an account screen using FlowPanelView2's context: a logged-in user gets an
 * already-logged-in alert, otherwise the login screen opens when DictRepository.hasMobile is true
 * and the registration screen when it is false.
 */
package qualalio.android.ui.widget;

import android.view.View;

import com.android.yzloan.R;
import com.android.yzloan.appstate.DictRepository;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.util.MessageUtil;
import com.android.yzloan.view.MainScreen;
import com.android.yzloan.view.UserLoginScreen;
import com.android.yzloan.view.UserRegistrationScreen;

class LoginOrRegisterClickListener implements View.OnClickListener{
	final FlowPanelView2 panel2;
	LoginOrRegisterClickListener(FlowPanelView2 panel2) {
	   this.panel2  = panel2;
	}

    @Override
    public void onClick(View v) {
        // UserPrefs.loggedIn is a static flag read at click time, so the branch follows its value
        // when tapped, not when the listener was made.
        if (UserPrefs.loggedIn) {
            MessageUtil.showAlert(panel2.getContext(), panel2.getContext().getString(R.string.dialog_text), panel2.getContext().getString(
                    R.string.dialog_message_already_login));
        } else {
            if (DictRepository.hasMobile(panel2.getContext())) {
                UserLoginScreen.startFromSource(panel2.getContext(), MainScreen.requestCode);
            } else {
                UserRegistrationScreen.startScreen(panel2.getContext());
            }
        }
    }
}
