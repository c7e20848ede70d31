/*
 * Shared click handler for every slide image in a SlideFrameLayout, choosing an account action
 * from the layout's context: an alert when UserPrefs.loggedIn is set, else the login screen if
 * DictRepository.hasMobile is true, else registration.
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

class SlideClickListener implements View.OnClickListener{
	final SlideFrameLayout slideLayout;
	
	SlideClickListener(SlideFrameLayout slideLayout) {
		this.slideLayout = slideLayout;
	}

	@Override
	public void onClick(View v) {
		if (UserPrefs.loggedIn) {
            MessageUtil.showAlert(slideLayout.getContext(), slideLayout.getContext().getString(R.string.dialog_text), slideLayout.getContext().getString(
                    R.string.dialog_message_already_login));
        } else {
            if (DictRepository.hasMobile(slideLayout.getContext())) {
                // Login is opened with MainScreen.requestCode, while registration is started
                // without any code.
                UserLoginScreen.startFromSource(slideLayout.getContext(), MainScreen.requestCode);
            } else {
                UserRegistrationScreen.startScreen(slideLayout.getContext());
            }
        }
	}
	
}
