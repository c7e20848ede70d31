/*
 * A Runnable that, when run, opens the login screen from the FlowPanelView's context with
 * MainScreen.requestCode.
 */
package qualalio.android.ui.widget;

import com.android.yzloan.view.MainScreen;
import com.android.yzloan.view.UserLoginScreen;

class LoginRunnable implements Runnable {
	final FlowPanelView panel;
	LoginRunnable(FlowPanelView panel){
		this.panel= panel;
	}
	@Override
	public void run() {
	    UserLoginScreen.startFromSource(panel.getContext(), MainScreen.requestCode);
	}
}
