/*
 * Sends the user on by an integer status and closes the calling activity. Status 0 opens the main
 * screen on the personal info content, and only when the context is an Activity. Statuses 1, 2, 3,
 * 4, 10, 13 and 14 open the content screen with the account fragment type. Any other status does
 * nothing.
 */
package com.android.yzloan.util.status;

import android.app.Activity;
import android.content.Context;

import com.android.yzloan.fragment.MyAccountFragment;
import com.android.yzloan.fragment.PersonalInfoFragment;
import com.android.yzloan.view.MainScreen;
import com.android.yzloan.view.YZContentScreen;

public class StatusRouter {

	public static void routeByStatus(Context context, int status) {
		if (status == 0) {
			if (context instanceof Activity) {
				MainScreen.startWithContent(context, PersonalInfoFragment.classId);
				((Activity) context).finish();
			}
		} else if (status == 3 || status == 4 || status == 13 || status == 10 || status == 14) {
			YZContentScreen.launch(context, MyAccountFragment.TYPE_ID);
			((Activity) context).finish();
		} else if (status == 1 || status == 2) {
			YZContentScreen.launch(context, MyAccountFragment.TYPE_ID);
			((Activity) context).finish();
		}
	}
}
