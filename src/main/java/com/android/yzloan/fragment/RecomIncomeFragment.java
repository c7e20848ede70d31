/*
 * Shows a user's recommendation income: a summary header plus a list loaded 10 rows per page.
 * onResume and pull-down reset paging and ask for page 1, while pull-up through
 * RecomRefreshListener raises pageIndex and asks for the next page. Each request goes through one
 * lazily built ContentLoader whose callbacks are this fragment: handleResponse parses the body,
 * and onComplete fills the header, list and refresh state. items, pageIndex, isLoadingMore,
 * totalCount and refreshListView are package-visible because the adapter and listener read and
 * change them.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.util.MessageUtil;
import com.android.yzloan.widget.ActionItemAdapter;
import com.android.yzloan.yzloan.model.RecomProResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import qualalio.android.b89.util.ChannelUtils;
import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;

public class RecomIncomeFragment extends BaseFragment implements HttpCallback {

	public static final int CLASS_ID = RecomIncomeFragment.class.hashCode();

	public static String title = "推荐收益";

	public static RecomIncomeFragment newInstance() {
		RecomIncomeFragment f = new RecomIncomeFragment();
		return f;
	}
	
	private final String TAG = "RecomInfoFragment";
	
	private ContentLoader requestHelper;
	private String requestTag;
	private RecomAdapter adapter;
	/**
	 * Backing list for RecomAdapter; a fresh load replaces its contents and a load-more appends to
	 * them.
	 */
	ArrayList items = new ArrayList();
	private ListView listView;
	private final int pageSize = 10;
	int pageIndex = 1;
	boolean isLoadingMore;
	int totalCount;
	PullToRefreshListView refreshListView;
	private TextView totalIncomeView;
	private TextView headerTipView;
	
	/**
	 * One loader per fragment, created on first use and reused for every later request.
	 */
	private void initRequestHelper() {
		if (requestHelper == null) {
			requestHelper = new ContentLoader(getActivity());
			requestHelper.setCallback(this);
		}
	}
	
	final void requestData() {
	
		// The ApiUrls value, built from user id, page size and page index, is both what gets
		// loaded and the tag; since it changes with pageIndex, each page request has its own tag.
		requestTag = ApiUrls.listRecommendInfo(String.valueOf(UserPrefs.currentUser.userId), 
				String.valueOf(pageSize), String.valueOf(pageIndex));
		
		initRequestHelper();
		requestHelper.load(requestTag);
	}
	
	final void resetPaging() {
		pageIndex = 1;
		isLoadingMore = false;
		totalCount = 0;
	}
    
	@Override
	public Object handleResponse(String body, String requestTag) {
		// Only a body for the most recent request tag is parsed; an answer to an earlier request
		// gets null, which onComplete ignores.
		if (!TextUtils.isEmpty(body) && requestTag.equals(this.requestTag)) {
			return RecomProResponse.parse(body);
		}
		return null;
	}

	@Override
	public void onComplete(Object data, String tag) {
		try {
			if (data != null && (data instanceof RecomProResponse)) {
				
				RecomProResponse response = (RecomProResponse)data;
				
				// On success, totalCount from this response is what the pull-up listener compares
				// items.size() against to decide whether more pages exist.
				if (response.success) {
					//更新总条数
					totalCount = response.count;
					
					String normalizeRecomNum = ChannelUtils.normalize(response.recomNum);
					// An empty normalized recomNum is shown as "0".
					if (TextUtils.isEmpty(normalizeRecomNum)) {
						normalizeRecomNum = "0";
					}
					totalIncomeView.setText(normalizeRecomNum);
					
					String recomProfits = AppUtils.formatFourDecimals(response.recomProfits);
					headerTipView.setText(recomProfits);
					
					ArrayList resultItems = response.recomProList;
					if (resultItems != null) {
						// isLoadingMore stays true after a successful next page until resetPaging
						// runs, so every later pull-up also appends instead of replacing.
						if (!isLoadingMore) {
							items.clear();
						}
						
						items.addAll(resultItems);
						
						// With nothing to show, the list swaps to a placeholder ActionItemAdapter
						// with a message and icon index 3; the real adapter returns on the next
						// fresh load that has rows.
						if (items.size() == 0) {
							ActionItemAdapter defaultAdapter = new ActionItemAdapter(getActivity());
							defaultAdapter.setText("暂无推荐收益!");
							defaultAdapter.setIconIndex(3);
							listView.setAdapter(defaultAdapter);
						} else {
							// During a load-more the real adapter is already attached, so only
							// notifyDataSetChanged is needed.
							if (!isLoadingMore) {
								listView.setAdapter(adapter);
							}
							refreshListView.setBackgroundResource(R.drawable.listview_background);
							adapter.notifyDataSetChanged();
						}
					}
				} else {
					MessageUtil.showToast(getActivity(), response.message);
				}
				
				if (refreshListView.isRefreshing()) {
					refreshListView.onRefreshComplete();
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onError(Exception e) {
		// A failed next-page load gives its page back, so the next pull-up asks for it again.
		if (isLoadingMore && pageIndex > 1) {
			pageIndex--;
		}
		if (refreshListView != null && refreshListView.isRefreshing()) {
			refreshListView.onRefreshComplete();
		}
		if (getActivity() != null) {
			MessageUtil.showToast(getActivity(), "网络异常，请稍后重试");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_recom_profits, null);
		
		headerTipView = (TextView)rootView.findViewById(R.id.id_tv_profit_sum_tip);
		totalIncomeView = (TextView)rootView.findViewById(R.id.id_tv_total_income);
		
		refreshListView = (PullToRefreshListView)rootView.findViewById(
				R.id.id_plv_invest_record);
		refreshListView.setOnRefreshListener(new RecomRefreshListener(
				this));
		adapter = new RecomAdapter(this);
		listView = refreshListView.getRefreshableView();
		// BOTH enables pull-down (reload) and pull-up (next page); the adapter made above is
		// attached only when a fresh load brings rows.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		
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
		// Data is reloaded from the first page on every resume.
		resetPaging();
		requestData();
	}	
}
