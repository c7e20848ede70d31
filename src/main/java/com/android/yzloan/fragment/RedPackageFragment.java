/*
 * Lists the user's red packets in a paged pull-to-refresh list and lets a code be submitted
 * through activateRedPackage. Three request kinds share one ContentLoader: the list page, a status
 * check and the code submission. Each keeps its own tag so that handleResponse can pick the
 * parser, and onComplete then branches on the parsed type. RedPackageRefreshListener pages
 * further, RedPackageItemClickListener reads redPackets and rechargeFlag to pick a dialog, and the
 * confirm Runnables open other screens.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.product.ProductsFragment;
import com.android.yzloan.util.MessageUtil;
import com.android.yzloan.view.YZContentScreen;
import com.android.yzloan.widget.ActionItemAdapter;
import com.android.yzloan.yzloan.model.RedListResponse;
import com.android.yzloan.yzloan.model.SmsCodeResponse;
import com.android.yzloan.yzloan.model.VerifyCodeResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;

public class RedPackageFragment extends BaseFragment implements HttpCallback {

	public static final int CLASS_ID = RedPackageFragment.class.hashCode();

	public static RedPackageFragment newInstance() {
		RedPackageFragment f = new RedPackageFragment();
		return f;
	}
	
	private final String TAG = "RedPackageFragment";
	
	private ContentLoader requestHelper;
	private String listRequestTag;
	private String statusRequestTag;
	private String codeRequestTag;
	private RedPackageAdapter adapter;
	/**
	 * Backing list for RedPackageAdapter, also read by the click listener with a one-row offset
	 * for the list header.
	 */
	ArrayList redPackets = new ArrayList();
	private ListView listView;
	private final int pageSize = 10;
	int pageIndex = 1;
	boolean isLoadingMore;
	int totalCount;
	PullToRefreshListView refreshListView;
	EditText codeInput;
	private Button submitButton;
	private LinearLayout experienceContainer;
	/**第一次充值的标识**/
	String rechargeFlag;
	private final String channelCode = "004";
	private final String signKey = "yz2016";
	
	/**
	 * Lazily creates the single loader that all three request kinds reuse, with this fragment as
	 * its callback.
	 */
	private void initRequestHelper() {
		if (requestHelper == null) {
			requestHelper = new ContentLoader(getActivity());
			requestHelper.setCallback(this);
		}
	}
	
	final void requestRedPackets() {
	
		// The ApiUrls value is both what is loaded and the tag; it changes with pageIndex, so a
		// response is matched only to the latest list request.
		listRequestTag = ApiUrls.listRedPackages(String.valueOf(UserPrefs.currentUser.userId), 
				String.valueOf(pageSize), String.valueOf(pageIndex));
		
		initRequestHelper();
		requestHelper.load(listRequestTag);
	}
	
	private void requestExperienceStatus() {
		
		// Its answer decides whether experienceContainer is shown; see the SmsCodeResponse branch
		// of onComplete.
		statusRequestTag = ApiUrls.activatePackage(UserPrefs.currentUser.userId, signKey);
		initRequestHelper();
		requestHelper.load(statusRequestTag);
	}
	
	void submitRedCode(String code) {
		// Checked before any request: empty input and input longer than 10 characters each show a
		// message and return, so 10 characters is the longest code sent. Example: an 11-character
		// code stops at the second check.
		if (TextUtils.isEmpty(code)) {
			MessageUtil.showMessage(getActivity(), "请输入加息码!");
			return;
		}
		
		if (code.length() > 10) {
			MessageUtil.showMessage(getActivity(), "加息码必须10位以内!");
			return;
		}
		
		codeRequestTag = ApiUrls.activateRedPackage(UserPrefs.currentUser.userId, signKey, code);
		initRequestHelper();
		requestHelper.load(codeRequestTag);
	}
	
	final void resetPaging() {
		pageIndex = 1;
		isLoadingMore = false;
		totalCount = 0;
	}
    
	@Override
	public Object handleResponse(String body, String requestTag) {
		// The tag is compared against each stored tag in turn; a tag matching none, or an empty
		// body, yields null, and onComplete then does nothing.
		if (!TextUtils.isEmpty(body)) {
			if (requestTag.equals(listRequestTag)) {
				return RedListResponse.parse(body);
			} else if (requestTag.equals(statusRequestTag)) {
				return SmsCodeResponse.parse(body);
			} else if (requestTag.equals(codeRequestTag)) {
				return VerifyCodeResponse.parse(body);
			}
		}
		return null;
	}

	@Override
	public void onComplete(Object data, String tag) {
		try {
			if (data != null) {
				if (data instanceof RedListResponse) {
					RedListResponse resposne = (RedListResponse)data;
					if (resposne.success) {
						//更新总条数
						totalCount = resposne.count;
						// Stored for the item click listener, which shows the first-recharge
						// dialog instead of the join dialog when the flag is "0".
						rechargeFlag = resposne.rechargeFlag;
						ArrayList resultItems = resposne.redPackets;
						if (resultItems != null) {
							if (!isLoadingMore) {
								redPackets.clear();
							}
							
							redPackets.addAll(resultItems);
							
							// An empty result swaps in a placeholder adapter with icon index 0;
							// the real adapter returns on the next fresh load with rows.
							if (redPackets.size() == 0) {
								ActionItemAdapter defaultAdapter = new ActionItemAdapter(getActivity());
								defaultAdapter.setText("当前无任何红包哦");
								defaultAdapter.setIconIndex(0);
								listView.setAdapter(defaultAdapter);
							} else {
								if (!isLoadingMore) {
									listView.setAdapter(adapter);
								}
								adapter.notifyDataSetChanged();
							}
						}
					} else {
						MessageUtil.showToast(getActivity(), resposne.message);
					}
					
					// Ends the pull animation whether or not the list request succeeded; the other
					// two response kinds leave it alone.
					if (refreshListView.isRefreshing()) {
						refreshListView.onRefreshComplete();
					}
				} else if (data instanceof SmsCodeResponse) {
					SmsCodeResponse response = (SmsCodeResponse)data;
					if (response.success) {
						String code = response.code;
						if (!TextUtils.isEmpty(code)) {
							// The container is shown only when the returned code equals "004". An
							// empty code or any other value hides it, and a failed response leaves
							// its visibility unchanged.
							if ("004".equals(code)) {
								experienceContainer.setVisibility(View.VISIBLE);
							} else {
								experienceContainer.setVisibility(View.GONE);
							}
						} else {
							experienceContainer.setVisibility(View.GONE);
						}
					}
				} else if (data instanceof VerifyCodeResponse) {
					VerifyCodeResponse response = (VerifyCodeResponse)data;
					if (response.success) {
						String code = response.code;
						if (!TextUtils.isEmpty(code)) {
							// A successful answer with code "004" opens the screen for
							// ProductsFragment.REQUEST_CODE. Another code or a failed response
							// shows the error message, while success with an empty code shows
							// nothing.
							if ("004".equals(code)) {
								YZContentScreen.launch(getActivity(), ProductsFragment.REQUEST_CODE);
							} else {
								MessageUtil.showMessage(getActivity(), "加息码错误!");
							}	
						}
					} else {
						MessageUtil.showMessage(getActivity(), "加息码错误!");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(Exception e) {
		// Called for any of the three requests; it ends a running pull and shows a network toast.
		if (refreshListView.isRefreshing()) {
			refreshListView.onRefreshComplete();
		}
		MessageUtil.showToast(getActivity(), "网络异常，请稍后重试!");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_red_package, null);
		refreshListView = (PullToRefreshListView)rootView.findViewById(
				R.id.id_plv_red_package);
		refreshListView.setOnRefreshListener(new RedPackageRefreshListener(this));
		adapter = new RedPackageAdapter(this);
		listView = refreshListView.getRefreshableView();
		// List taps go to RedPackageItemClickListener and the submit button to
		// RedCodeSubmitClickListener, each built with this fragment.
		listView.setOnItemClickListener(new RedPackageItemClickListener(this));
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		
		experienceContainer = (LinearLayout)rootView.findViewById(R.id.id_ll_exp_pro_container);
		codeInput = (EditText)rootView.findViewById(R.id.id_et_sms_code);
		submitButton = (Button)rootView.findViewById(R.id.id_btn_submit);
		submitButton.setOnClickListener(new RedCodeSubmitClickListener(this));
		
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		// Both the list (from its first page) and the experience status are fetched on every
		// resume.
		resetPaging();
		requestRedPackets();	
		requestExperienceStatus();
	}
	
	/**
	 * Confirm runs RechargeRunnable, which opens the recharge screen; cancel runs CancelRunnable.
	 */
	final void showFirstRechargeDialog() {
		MessageUtil.showConfirmWithCancel(getActivity(), "提示", "首次使用需充值!", 
				"确定", new RechargeRunnable(this), 
				"取消", new CancelRunnable(this));
	}
	
	/**
	 * Confirm runs JoinRedPackageRunnable with this packet's amount and id; cancel runs
	 * CancelJoinRunnable.
	 */
	void showJoinDialog(final String redAmt, final String redPackageId) {
		MessageUtil.showConfirmWithCancel(getActivity(), "提示", "用此红包加入\"红包体验\"?",
				"是", new JoinRedPackageRunnable(this, redAmt, redPackageId),
				"否", new CancelJoinRunnable(this));
	}	
}
