/*
 * Shows the banks a user can add a card with. Arguments set addFirstBankCard and paymentType. Each
 * onResume requests the bank list for a channel chosen from paymentType, through a lazily created
 * ContentLoader that calls back into this fragment. handleResponse parses a body only when its key
 * equals the latest requestCode, and onComplete stores the parsed list and creates or refreshes
 * the adapter.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.view.YZContentScreen;
import com.android.yzloan.yzloan.model.BankListResult;
import com.umeng.analytics.MobclickAgent;
import qualalio.android.b89.util.ImageFetcher;
import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;

import java.util.ArrayList;

public class BankListFragment extends BaseFragment implements HttpCallback {

	private final String logTag = "BankListFragment";
	/**
	 * Screen id passed to YZContentScreen.launch, taken from the class hash code.
	 */
	public static final int fragmentId = BankListFragment.class.hashCode();
	
	private ListView listView;
	private BankListAdapter bankAdapter;
	private ContentLoader requestHelper;
	
	private String requestCode;

	ArrayList bankList;
	ImageFetcher imageLoader;
	boolean addFirstBankCard = true;

	private int paymentType;

	public static BankListFragment newInstance(Bundle args) {
		BankListFragment fragment = new BankListFragment();
		if (args != null) {
			fragment.setArguments(args);
		}
		return fragment;
	}

	private void initRequestHelper() {
		// Created once and reused, with this fragment as the callback for parsing, errors and
		// completion.
		if (requestHelper == null) {
			requestHelper = new ContentLoader(getActivity());
			requestHelper.setCallback(this);
		}
	}

	private void requestBankList() {

		initRequestHelper();
		
		String channelCode = null;
		// paymentType 0 and 1 pick the two channel codes; any other value leaves channelCode null
		// for getBankInfoNew.
		if (paymentType == 0) {
			channelCode = "00320006";
		} else if (paymentType == 1) {
			channelCode = "00320007";
		}

		// Saved because handleResponse compares each incoming key with it.
		requestCode = ApiUrls.getBankInfoNew(channelCode);

		requestHelper.get(requestCode);
	}

	@Override
	public Object handleResponse(String response, String key) {
		// Empty bodies, or bodies for other keys, return null, which onComplete ignores.
		if (!TextUtils.isEmpty(response)
				&& key.equals(requestCode)) {
			return BankListResult.parse(response);
		}
		return null;
	}

	@Override
	public void onError(Exception ex) {
		AppUtils.showNetworkError(getActivity());
	}

	@Override
	public void onComplete(Object bean, String key) {
		try {
			if (bean != null && bean instanceof BankListResult) {
				BankListResult bankListResult = (BankListResult) bean;

				bankList = bankListResult.bankList;
				// The first result creates and attaches the adapter; later ones, such as those
				// from each resume, only notify it, since it reads bankList from this fragment.
				if (bankAdapter == null) {
					bankAdapter = new BankListAdapter(this);
					listView.setAdapter(bankAdapter);
				} else {
					bankAdapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Bundle getters default to false and 0, so when arguments exist, a missing key still
			// replaces the initial true of addFirstBankCard.
			addFirstBankCard = bundle.getBoolean("add_first_bank_card");
			paymentType = bundle.getInt("payment_type");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View baseView = inflater.inflate(R.layout.bank_list, null);
		listView = (ListView) baseView.findViewById(R.id.list);
		// The cast requires the hosting activity to be a YZContentScreen.
		imageLoader = ((YZContentScreen) getActivity()).getThumbnailCache();
		return baseView;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(logTag);
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(logTag);
		requestBankList();
	}
}
