/*
 * Shows the current user's investment records under three tabs keyed by the fortuneType code: "0"
 * for tabCurrent, "1" for tabAll and "2" for tabOther. requestData sends a paged request of ten
 * records through one lazily created ContentLoader, handleResponse parses only the reply to the
 * latest requestKey, and onComplete fills the header summary and either replaces or extends items.
 * The package-level fields items, fortuneType, pageIndex, totalCount and loadingMore are shared
 * with FortuneAdapter and the tab, pull-refresh and item-click listeners, which change them and
 * call resetPaging and requestData. onCreate reads the type from the arguments, onCreateView binds
 * the views and defaults the type to "0", and every onResume requests data.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yzloan.AppConfig;
import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.util.MessageUtil;
import com.android.yzloan.widget.ActionItemAdapter;
import com.android.yzloan.yzloan.model.InvestListResult;
import com.android.yzloan.yzloan.model.InvestRecord;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;
import qualalio.android.b89.util.ChannelUtils;

public class FortuneInfoFragment extends BaseFragment implements HttpCallback {
	public static final int FRAGMENT_ID = FortuneInfoFragment.class.hashCode();
	public static String TITLE="我的理财";
	
	private final String TAG = "FortuneInfoFragment";
	TextView tabAll;
	TextView tabCurrent;
	private TextView tabOther;
	private LinearLayout firstInfoLayout;
	private LinearLayout secondInfoLayout;
	FrameLayout noticeFrame;
	private TextView accumulatedView;
	private String accumulatedPattern;
	
	private TextView principalView;
	private TextView profitView;
	private TextView amountView;
	private TextView expectedView;
	private int grayColor;
	
	FortuneAdapter adapter;
	ArrayList<InvestRecord> items = new ArrayList<InvestRecord>();
	PullToRefreshListView refreshList;
	ListView listView;
	
	String fortuneType;
	/**
	 * Total record count reported by the server; pull-up compares items.size() against it to
	 * decide whether another page exists.
	 */
	int totalCount;
	private final int pageSize = 10;
	/**
	 * One-based page number sent with each request; resetPaging sets it back to 1 and pull-up
	 * increments it.
	 */
	int pageIndex =1;
	/**
	 * True while a pull-up page is expected, so onComplete appends instead of clearing; it stays
	 * set until resetPaging or onError clears it.
	 */
	boolean loadingMore;
	/**
	 * Width threshold for shrinking long header amounts, compared against AppConfig.screenWidth.
	 */
	private final int screenWidth = 640;
	/**
	 * URL of the latest request, kept as the key that handleResponse matches replies against.
	 */
	private String requestKey;
	private ContentLoader requestTask;
	private ActionItemAdapter emptyAdapter;
	
	/**
	 * Gold marks the selected tab and grayColor the other two. "1" hides both header blocks, "0"
	 * shows the current-investment header, and any other code shows the second header. grayColor
	 * must be loaded before the first call.
	 */
	private void showTab(String productType) {
		if(productType.equals("1")){
			tabAll.setTextColor(getResources().getColor(R.color.gold));
			tabCurrent.setTextColor(grayColor);
			tabOther.setTextColor(grayColor);
			firstInfoLayout.setVisibility(View.GONE);
			secondInfoLayout.setVisibility(View.GONE);
		}else if(productType.equals("0")){
			tabAll.setTextColor(grayColor);
			tabCurrent.setTextColor(getResources().getColor(R.color.gold));
			tabOther.setTextColor(grayColor);
			firstInfoLayout.setVisibility(View.VISIBLE);
			secondInfoLayout.setVisibility(View.GONE);
		}else{
			tabAll.setTextColor(grayColor);
			tabCurrent.setTextColor(grayColor);
			tabOther.setTextColor(getResources().getColor(R.color.gold));
			firstInfoLayout.setVisibility(View.GONE);
			secondInfoLayout.setVisibility(View.VISIBLE);
		}

	}
	
	/**
	 * Package-level entry point that lets the tab listener reach the private showTab.
	 */
	static void selectTab(FortuneInfoFragment fragment, String productType) {
		fragment.showTab(productType);
	}
	
	public static FortuneInfoFragment newInstance(Bundle args) {
		FortuneInfoFragment f = new FortuneInfoFragment();

		if (args != null) {
			f.setArguments(args);
		}

		return f;
	}	
	
	/**
	 * Creates the loader on first use and reuses it afterwards, so every request from this
	 * fragment reports back to the same callbacks.
	 */
	private void ensureTask() {
		if(requestTask == null) {
			requestTask = new ContentLoader(getActivity());
			requestTask.setCallback(this);
		}
	}
	
	/**
	 * 请求理财数据
	 */
	final void requestData() {
		// With pageSize 10 and pageIndex 3, this asks for the third page of ten for the current
		// type. UserPrefs.currentUser must already be set.
		requestKey = ApiUrls.getFortuneInfo(String.valueOf(UserPrefs.currentUser.userId), fortuneType, String.valueOf(pageSize), String.valueOf(pageIndex));
		ensureTask();
		requestTask.request(requestKey);
	}
	/**
	 * Returns to the first page without touching items. Callers either clear items themselves or
	 * rely on onComplete clearing them, because loadingMore is now false.
	 */
	final void resetPaging(){
		totalCount = 0;
		loadingMore = false;
		pageIndex = 1;
	}
	@Override
	public Object handleResponse(String response, String url) {
		if(!TextUtils.isEmpty(response) && url.equals(requestKey)) {
			// fortuneType must hold a numeric code here, since it is parsed as an int for the
			// result parser.
			return InvestListResult.parse(response, Integer.parseInt(fortuneType));
		}
		return null;
	}

	@Override
	public void onError(Exception e) {
		// Clearing loadingMore makes the next successful reply replace items instead of appending.
		// The spinner is stopped so the list can be pulled again.
		loadingMore = false;
		if(refreshList != null && refreshList.isRefreshing()){
			refreshList.onRefreshComplete();
		}
		MessageUtil.showToast(getActivity(), "网络请求失败");
	}

	@Override
	public void onComplete(Object result, String url) {
		try{
		if(result != null && result instanceof InvestListResult) {
			InvestListResult investAllResult = (InvestListResult)result;
			if(investAllResult.success){
				totalCount = investAllResult.count;
				// The notice banner shows only for type "0" when the server sets isShow to "1"; in
				// every other case it is hidden.
				if("1".equals(ChannelUtils.toText(investAllResult.isShow)) && "0".equals(fortuneType)){
					noticeFrame.setVisibility(View.VISIBLE);
					String temp=ChannelUtils.toText(investAllResult.accumulatedInvest);
					if(!TextUtils.isEmpty(temp)){
						// The amount is formatted to two decimals before it is inserted into
						// accumulatedPattern.
						temp=AppUtils.formatDecimal(temp, "0.00");
						// The notice view's original layout text is used as the format pattern.
						temp=String.format(accumulatedPattern, temp);
					}else{
						temp="累计投资0.00元";
					}
					accumulatedView.setText(temp);
				}else{
					noticeFrame.setVisibility(View.GONE);
				}
				//当前投资更新显示信息
				if(fortuneType.equals("0")){
					String temp=AppUtils.formatMoney(investAllResult.prinCollected);
					principalView.setText(temp);
					// Long amounts shrink to 18 sp on screens at least 640 wide. A nine-character
					// string such as 123456.78 triggers it, while eight characters do not.
					if(temp.length()> 8 && AppConfig.screenWidth >= screenWidth){
						principalView.setTextSize(18);
					}
					temp=AppUtils.formatMoney(investAllResult.revCollected);
					profitView.setText(temp);
					if(temp.length()> 8 && AppConfig.screenWidth >= screenWidth){
						profitView.setTextSize(18);
					}
					temp=AppUtils.formatMoney(investAllResult.finaAssets);
					amountView.setText(temp);
					if(temp.length()> 8 && AppConfig.screenWidth >= screenWidth){
						amountView.setTextSize(18);
					}
				}
				if(fortuneType.equals("2")){
					String temp=AppUtils.formatMoney(investAllResult.totalProfits);
					// The type "2" header shows total profits with a yuan-sign prefix.
					expectedView.setText("￥"+temp);
				}
				// A null list leaves items untouched. An empty list on a first page clears them
				// and shows the placeholder.
				if(investAllResult.investList != null){
					// Only a pull-up page keeps the existing records; a first page or a refresh
					// replaces them.
					if(!loadingMore){
						items.clear();
					}
					items.addAll(investAllResult.investList);
					
					// An empty result swaps in an ActionItemAdapter placeholder, so FortuneAdapter
					// stays detached until records arrive.
					if(items.size() == 0) {
						emptyAdapter = new ActionItemAdapter(getActivity(), this.fortuneType);
						emptyAdapter.setText("无任何理财产品!");
						emptyAdapter.setIconIndex(3);
						listView.setAdapter(emptyAdapter);
						emptyAdapter.notifyDataSetChanged();
					} else {
						// On a first page the real adapter is reattached, because a tab switch or
						// the empty placeholder may have replaced it; an appended page only needs
						// a notify.
						if(!loadingMore){
							listView.setAdapter(adapter);
						}
						adapter.notifyDataSetChanged();

					}
				}
			}else{
				// Failure messages are toasted for every type except "0".
				if(!fortuneType.equals("0")){
					MessageUtil.showToast(getActivity(), investAllResult.message);
				}
			}
			// Stops the pull-to-refresh spinner once an InvestListResult has been handled, whether
			// it succeeded or not.
			if(refreshList.isRefreshing()){
				refreshList.onRefreshComplete();
			}
			
		}
		}catch(Exception ex){
			
		}
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	Bundle args = getArguments();
    	if(args != null) {
    		// The launcher can preselect a tab through the FORTUNE_TYPE argument; without it the
    		// type stays null until onCreateView.
    		fortuneType = args.getString("FORTUNE_TYPE"); 
    	}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_fortune_info, null);
		
		tabAll = (TextView)rootView.findViewById(R.id.fortune_tab_all);
		tabCurrent = (TextView)rootView.findViewById(R.id.fortune_tab_current);
		tabOther = (TextView)rootView.findViewById(R.id.fortune_tab_other);
		// Read before showTab runs below, which uses it for the unselected tabs.
		grayColor=getResources().getColor(R.color.secondary_foreground);
		// 三个标签各自新建相同的监听类。
		tabAll.setOnClickListener(new TabClickListener2(this));
		tabCurrent.setOnClickListener(new TabClickListener2(this));
		tabOther.setOnClickListener(new TabClickListener2(this));

		// setup header views
		firstInfoLayout = (LinearLayout)rootView.findViewById(R.id.current_header_info);
		secondInfoLayout = (LinearLayout)rootView.findViewById(R.id.other_header_info);
		//notice view;
		noticeFrame = (FrameLayout)rootView.findViewById(R.id.fortune_notice_frame);
		accumulatedView=(TextView)rootView.findViewById(R.id.fortune_notice);
		// Captured before any setText, because onComplete later overwrites this view's text and
		// the pattern would otherwise be lost.
		accumulatedPattern = accumulatedView.getText().toString();
		// header views
		principalView = (TextView)firstInfoLayout.findViewById(R.id.principal_balance);
		profitView = (TextView)firstInfoLayout.findViewById(R.id.expected_profit);
		amountView = (TextView)firstInfoLayout.findViewById(R.id.total_amount);
		expectedView = (TextView)secondInfoLayout.findViewById(R.id.profit_income);
		
		// pull refresh list
		refreshList = (PullToRefreshListView)rootView.findViewById(R.id.fortune_info_list);
		refreshList.setOnRefreshListener(new PullRefreshListener(this));
		// Created now, but only attached to listView by onComplete once records arrive.
		adapter = new FortuneAdapter(this);
		listView = refreshList.getRefreshableView();
		listView.setOnItemClickListener(new ItemClickListener(this));
		// BOTH enables pull-down refresh and pull-up paging, which PullRefreshListener handles.
		refreshList.setMode(PullToRefreshBase.Mode.BOTH);
		
		// Defaults to the type "0" tab when no argument supplied one. This must happen before
		// showTab and before any request.
		if(fortuneType == null){
			fortuneType = "0";
		}
		showTab(fortuneType);
		noticeFrame.setOnClickListener(new WeixinClickListener(this));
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
 		
 		// Requests the current type and page on every resume, so returning to the screen reloads
 		// the list.
 		requestData();
	}	

}
