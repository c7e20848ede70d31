/*
 * Account screen fragment that shows the available balance and the pending amount fetched over
 * HTTP, and hosts three tabs that swap a child fragment into tabContainer. onCreateView wires the
 * views and the tab and button listeners, and creates the ContentLoader with this fragment as its
 * callback, so it must run before loadData. loadData stores the request key in encodedUserId and
 * starts the load. handleResponse parses only replies whose tag matches that key, and onComplete
 * writes the formatted amounts and the unread count to the screen. TabClickListener4 updates
 * selectedTab and calls switchTab, which swaps the fragment and the tab backgrounds.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.appstate.UserInfo;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.view.MainScreen;
import com.android.yzloan.yzloan.model.AccountResponse;
import com.android.yzloan.yzloan.model.AccountSummary;

import java.util.ArrayList;
import java.util.List;

import qualalio.android.b89.util.ChannelUtils;
import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;

public class LoanDataSource extends BaseFragment implements HttpCallback, RepayPlanCallback {
	
	public static final int classId = LoanDataSource.class.hashCode();
	
	public static String pageTitle = "我的账户";

	public LoanDataSource() {
		
	}
	
	int selectedTab;
	private FrameLayout tabContainer;
	
	private TextView incomeTab;
	TextView tab0;
	TextView tab1;
	private TextView amountText;
	private TextView pendingText;
	private ContentLoader dataLoader;
	private String encodedUserId;
	
	/**
	 * Highlights the new tab and shows its fragment, then resets the old tab's background. Index 0
	 * means tab0 with LoanDetailFragment, 1 means tab1 with RepayPlanFragment, and any other value
	 * means incomeTab with LoanRecordFragment, so a lastSelectedTab of -1 would reset incomeTab.
	 * Example: switchTab(2, 0) highlights incomeTab, shows LoanRecordFragment and resets tab0.
	 */
	void switchTab(int selectedTab, int lastSelectedTab) {
		if(selectedTab == 0) {
			tab0.setBackgroundResource(R.drawable.butten_selected2);
			replaceFragment(R.id.tabContainer, LoanDetailFragment.newInstance(this));
		} else if(selectedTab == 1) {
			tab1.setBackgroundResource(R.drawable.butten_selected2);
			replaceFragment(R.id.tabContainer, RepayPlanFragment.newInstance(this));
		} else {
			incomeTab.setBackgroundResource(R.drawable.butten_selected2);
			replaceFragment(R.id.tabContainer, LoanRecordFragment.newInstance(this));
		}
		
		if(lastSelectedTab == 0) {
			tab0.setBackgroundResource(R.drawable.butten_default2);
		} else if(lastSelectedTab == 1) {
			tab1.setBackgroundResource(R.drawable.butten_default2);
		} else {
			incomeTab.setBackgroundResource(R.drawable.butten_default2);
		}
	}
	
	
	
	/**
	 * Read by onActivityCreated. A value of 1 leads to a tab0 click, 2 leads to a tab1 click, and
	 * any other value keeps the initial detail fragment.
	 */
	private int initialTab;

	
	/**
	 * Hides the unread-message count in the title bar. The host activity is cast to MainScreen
	 * without a check, so the fragment must be hosted by MainScreen.
	 */
	private void refreshUnread() {
		((MainScreen)getActivity()).getTitleBar().getUnReadMessage().setCountTextViewVisable(View.INVISIBLE);
	}
	
	
	private List items = new ArrayList();
	
	@Override
	public Object handleResponse(String data, String tag) {
		// Returns null for an empty body or for a tag that differs from the key of the latest
		// loadData call, so a reply to an earlier request is dropped and onComplete leaves the
		// labels alone.
		if(TextUtils.isEmpty(data) || !tag.equals(encodedUserId)) return null;
		return AccountResponse.parse(data);
	}
    private int lastTab = -1;
	@Override
	public void onComplete(Object result, String tag) {
		try {
			// A null result or any type other than AccountResponse leaves both labels unchanged.
			if(result != null && result instanceof AccountResponse) {
				AccountResponse response = (AccountResponse) result;
				AccountSummary summary = response.summary;
				// Each amount passes through ChannelUtils.normalize and, only when not empty,
				// through formatWithPattern with the pattern 0.00. An empty value skips formatting
				// and is shown empty.
				String amountString = ChannelUtils.normalize(summary.availableBalance);
				
				String pending = ChannelUtils.normalize(summary.claim);
				int unreadCount = summary.unreadMessageCount;
				
				if(!TextUtils.isEmpty(amountString)) {
					amountString = AppUtils.formatWithPattern(amountString, "0.00");
				}
				
				if(!TextUtils.isEmpty(pending)) {
					pending = AppUtils.formatWithPattern(pending, "0.00");
				}
				
				
				amountText.setText(amountString);
				pendingText.setText(pending);
				// The badge is set only for a positive count and only when the host is a
				// MainScreen. A count of 0 leaves the badge as onStart left it, which is hidden.
				if(unreadCount > 0) {
					if(MainScreen.class.isInstance(getActivity())) {
						(((MainScreen)getActivity()).getTitleBar()).setUnReadMessage(unreadCount);
					}
				}
			}
		} catch(Exception ex) {
			
		}
		
		
	}

	@Override
	public void onError(Exception ex) {
		
	}
	
	
	/**
	 * Requires onCreateView to have created dataLoader. The key built from the stored user's id is
	 * saved before loading so that handleResponse can match the reply's tag against it. A newer
	 * call replaces the key, which makes replies to older calls be ignored.
	 */
	public void loadData() {
		UserInfo user = UserPrefs.restoreUser(getActivity());
		encodedUserId = ApiUrls.getAccountInfo(String.valueOf(user.userId));
		dataLoader.load(encodedUserId);
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The detail fragment always goes in first, matching the selectedTab of 0 set in
		// onCreateView. Any initial switch then goes through TabClickListener4, so selectedTab and
		// the backgrounds stay in step.
		replaceFragment(R.id.tabContainer, LoanDetailFragment.newInstance(this));
		if(initialTab == 1) {
			tab0.performClick();
		} else if(initialTab == 2) {
			tab1.performClick();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.loan_datasource_fragment, null);
		tabContainer = (FrameLayout) view.findViewById(R.id.tabContainer);
		tab0 = (TextView) view.findViewById(R.id.loanDetailTab);
		tab1 = (TextView) view.findViewById(R.id.repayPlanTab);
		incomeTab = (TextView) view.findViewById(R.id.incomeTab);
		amountText = (TextView) view.findViewById(R.id.t_amount);
		pendingText = (TextView) view.findViewById(R.id.t_pending);
		
		
		// All three tabs use the same listener type, which tells them apart by comparing the
		// clicked view with tab0 and tab1.
		tab0.setOnClickListener(new TabClickListener4(this));
		tab1.setOnClickListener(new TabClickListener4(this));
		incomeTab.setOnClickListener(new TabClickListener4(this));
		// Must agree with the LoanDetailFragment placed in onActivityCreated, because the listener
		// ignores a click on the tab that is already selected.
		selectedTab = 0;
		
		Button recharge = (Button) view.findViewById(R.id.b_recharge);
		Button withdraw = (Button) view.findViewById(R.id.b_withdraw);
		recharge.setOnClickListener(new RechargeClickListener(this));
		withdraw.setOnClickListener(new WithdrawClickListener(this));
		
		// The loader reports back to this fragment through handleResponse and then onComplete.
		dataLoader = new ContentLoader(getActivity());
		dataLoader.setCallback(this);
		
		return view;
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so the badge is hidden until onComplete sets a new positive count.
		refreshUnread();
	}
	
}
