/*
 * Offers two rows for changing passwords, one for the login password and one for the payment
 * password, and sets up a lock-pattern toggle each time the fragment starts. Clicking the login
 * row opens a screen through the host activity, and clicking the other row opens the
 * payment-password fragment.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.WindowsManager;
import com.android.yzloan.view.PasswordChangeScreen;
import com.android.yzloan.view.YZContentScreen;

import qualalio.android.ui.widget.BiLineRow;
import qualalio.android.ui.widget.ToggleLockPattern;
import qualalio.android.ui.widget.ViewClickListener;

public class ChoosePasswordFragment extends BaseFragment implements ViewClickListener {

	public static final int classId = ChoosePasswordFragment.class.hashCode();

	private final String  tag = "ChoosePasswordtFragment";

	private BiLineRow passwordRow;
	private BiLineRow payPasswordRow;

	public static ChoosePasswordFragment newInstance() {
		ChoosePasswordFragment f = new ChoosePasswordFragment();
		return f;
	}

	private void initRows() {
		passwordRow.setName("登录密码");
		payPasswordRow.setName("支付密码");

	}


	@Override
	public void onClick(View v) {

		if (v == passwordRow) {
			((WindowsManager)getActivity()).openScreen(PasswordChangeScreen.class);
		} else {
			// Any click other than on the login row, including one on payPasswordRow, opens the
			// payment-password screen.
			YZContentScreen.launch(getActivity(),PayPasswordChangeFragment.FRAGMENT_ID );
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_choose_password, null);
		passwordRow = (BiLineRow) view.findViewById(R.id.password);
		payPasswordRow = (BiLineRow) view.findViewById(R.id.paypassword);

		passwordRow.setOnIBListener(this);
		payPasswordRow.setOnIBListener(this);

		initRows();

		return view;

	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.a.f.b(tag);

	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.a.f.a(tag);
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	@Override
	public void onStart() {
		super.onStart();
		// getView is non-null here because onCreateView has already returned the layout that holds
		// this toggle.
		ToggleLockPattern toggle = (ToggleLockPattern) this.getView().findViewById(
				R.id.toggleLockPattern);
		toggle.setupToggle();
	}

}
