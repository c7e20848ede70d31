/*
 * Hosts the work, housing and contact editing fragments behind three tabs, creating a fresh child
 * fragment each time a tab is shown. Tab clicks go through TabClickListener, which stores the new
 * index in selectedTab and, after the first tab, asks the current child to allow leaving; the
 * child's onProceed callback then shows the stored tab. When a child reports a save, the fragment
 * jumps to a section still missing from UserPrefs.currentAccount and requests the customer record
 * again to refresh that shared field.
 */
package com.android.yzloan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.ResultListener;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.yzloan.model.HouseInfo;
import com.android.yzloan.yzloan.model.CreditReportResponse;
import com.android.yzloan.yzloan.model.WorkInfo;

import java.util.ArrayList;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;

public class BasicInfoTabFragment extends BaseFragment implements ResultListener, HttpCallback {

	public static final int classId = BasicInfoTabFragment.class.hashCode();

	/**
	 * The child fragment now showing; it receives requestLeave calls and forwarded activity
	 * results.
	 */
	BaseFragment currentFragment;

	TextView workTab;
	TextView homeTab;
	TextView contactTab;

	private TextView titleView;

	private final String tag = "BasicInfomationFragment";

	/**
	 * Starts at -1 so the first click on any tab is not mistaken for a click on the tab already
	 * shown.
	 */
	int selectedTab = -1;

	/**
	 * True until the first tab has been shown; the first tab is shown without asking a child to
	 * leave, since none exists yet.
	 */
	boolean firstSelect = true;

	private ContentLoader requestHelper;

	private String requestKey;

	private final int tabWork = 0;
	private final int tabHome = 1;
	private final int tabContact = 2;

	/**
	 * Any index other than 0, 1 or 2 leaves currentFragment as it was and only replaces it again.
	 */
	void showTab(int index) {
		if (index == tabWork) {
			workTab.setSelected(true);
			homeTab.setSelected(false);
			contactTab.setSelected(false);
			currentFragment = WorkInfoFragment.newInstance();
			titleView.setText("工作信息");
		} else if (tabHome == index) {
			workTab.setSelected(false);
			homeTab.setSelected(true);
			contactTab.setSelected(false);
			titleView.setText("住宅信息");

			currentFragment = HouseInfoFragment.newInstance();

		} else if (tabContact == index) {
			workTab.setSelected(false);
			homeTab.setSelected(false);
			contactTab.setSelected(true);
			currentFragment = ContactInfoFragment.newInstance();
			titleView.setText("联系人信息");
		}

		// Set before the fragment is shown so the child can report onProceed and onSaved back
		// here.
		currentFragment.setResultListener(this);
		replaceContent(R.id.rlyContent, currentFragment);
	}

	public static BasicInfoTabFragment newInstance(Bundle b) {
		BasicInfoTabFragment f = new BasicInfoTabFragment();
		if (b != null)
			f.setArguments(b);
		return f;
	}

	private void ensureHelper() {
		if (requestHelper == null) {
			requestHelper = new ContentLoader(getActivity());
			requestHelper.setCallback(this);
			// Loads without a progress indicator.
			requestHelper.setShowProgress(false);
		}
	}

	private void requestData() {
		ensureHelper();
		requestKey = ApiUrls.getCustomerInfo(String.valueOf(UserPrefs.restoreUser(getActivity()).userId));

		requestHelper.load(requestKey);
	}

	@Override
	public Object handleResponse(String response, String tag) {
		try {
			if (TextUtils.isEmpty(response)) return null;
			if (tag.equals(requestKey)) {
				CreditReportResponse msg = CreditReportResponse.parse(response);
				return msg;
			}
		} catch (Exception ex) {

			ex.printStackTrace();
		}

		return null;
	}

	@Override
	public void onProceed() {
		// The index was already set by TabClickListener before requestLeave was called.
		showTab(selectedTab);
	}

	@Override
	public void onError(Exception e) {
	}

	@Override
	public void onComplete(Object data, String tag) {
		try {
			if (data == null || !(data instanceof CreditReportResponse))
				return;
			CreditReportResponse msg = (CreditReportResponse) data;
			if (!msg.success) {
				return;
			}

			// Only refreshes the shared account; no view here shows the data.
			UserPrefs.currentAccount = msg.customerInfo;

		} catch (Exception ex) {

			ex.printStackTrace();
		}

	}

	@Override
	public void onSaved(boolean forward) {
		// These values are read before the request below returns, so they reflect the account as
		// last loaded.
		HouseInfo houseInfo = UserPrefs.currentAccount.houseInfo;
		ArrayList contacts = UserPrefs.currentAccount.contacts;
		WorkInfo workInfo = UserPrefs.currentAccount.workInfo;

		// From each section, the first missing one among the other two is opened; a performClick
		// goes through TabClickListener, so the current child is asked to leave first.
		if (this.currentFragment instanceof WorkInfoFragment) {
			if (houseInfo == null) {
				// go to home fragment
				homeTab.performClick();
			} else if (contacts == null) {
				// go to the contact fragment
				contactTab.performClick();
			}
		} else if (currentFragment instanceof HouseInfoFragment) {

			if (workInfo == null) {
				// go to the work fragment
				workTab.performClick();
			} else if (contacts == null) {
				// go to the contact fragment
				contactTab.performClick();

			}
		} else if (this.currentFragment instanceof ContactInfoFragment) {
			if (workInfo == null) {
				// go to work
				workTab.performClick();
			} else if (houseInfo == null) {
				// go to the home
				homeTab.performClick();
			}
		}

		// Reloads the record so currentAccount reflects the save.
		requestData();

		if (forward) {
			// Shows a fresh copy of the selected tab without going through requestLeave.
			showTab(this.selectedTab);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Activity results are passed on only when the contact child is showing.
		if (currentFragment instanceof ContactInfoFragment)
			this.currentFragment.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_basic_info_table_layout, null);
		workTab = (TextView) view.findViewById(R.id.lblWork);
		homeTab = (TextView) view.findViewById(R.id.lblHome);
		contactTab = (TextView) view.findViewById(R.id.lblContact);
		titleView = (TextView) view.findViewById(R.id.title);

		workTab.setOnClickListener(new TabClickListener(this));
		homeTab.setOnClickListener(new TabClickListener(this));
		contactTab.setOnClickListener(new TabClickListener(this));

		// Shows the work tab through the listener, which, because firstSelect is still true, calls
		// showTab directly.
		workTab.performClick();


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
	}

}
