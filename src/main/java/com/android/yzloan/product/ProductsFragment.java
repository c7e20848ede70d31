/*
 * Shows a paged product list with pull-to-refresh at both ends, plus a share popup. onResume
 * resets paging and loads page 1 of 10 rows; ProductsRefreshListener changes page, loadingMore and
 * totalCount directly and calls loadProducts, and appendProducts either replaces or extends
 * productList depending on loadingMore. Banner activities and the user's referral code are fetched
 * when the view is created and only feed the share popup. All requests share one ContentLoader and
 * are told apart by URL in handleResponse.
 */
package com.android.yzloan.product;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.view.UserLoginScreen;
import com.android.yzloan.widget.CustomTitle;
import com.android.yzloan.widget.SharePopupWindow;
import com.android.yzloan.yzloan.model.ActivityListResponse;
import com.android.yzloan.yzloan.model.BaseResponse;
import com.android.yzloan.yzloan.model.FortuneListResponse;
import com.android.yzloan.yzloan.model.RecommendCodeResult;
import com.android.yzloan.view.YZContentScreen;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;
import qualalio.android.b89.util.ChannelUtils;

import java.util.ArrayList;
import java.util.LinkedList;

public class ProductsFragment extends BaseFragment implements HttpCallback {
	private final String TAG = "ProductsFragment";
	public static final int REQUEST_CODE = ProductsFragment.class.hashCode();
	/**
	 * Rows per page; ProductsRefreshListener uses the same literal 10, so the two must stay equal.
	 */
	private final int PAGE_SIZE = 10;
	/**
	 * Paging state shared with ProductsRefreshListener: page is 1-based, totalCount comes from the
	 * last successful list reply, and loadingMore marks a pull-up load whose rows are appended.
	 */
	int page = 1;
	int totalCount;
	boolean loadingMore;

	PullToRefreshListView listView;
	LinkedList productList;
	private ProductListAdapter adapter;
	private String[] shareItems = { "微信", "朋友圈", "QQ" };
	public int[] shareIcons = { R.drawable.website_popupmenu_weixin,
			R.drawable.website_popupmenu_pengyouquan,
			R.drawable.website_popupmenu_qq };
	private SharePopupWindow sortPopup;
	/**
	 * Activity list from the banner reply, handed to the share popup when it is first built.
	 */
	private ArrayList categories = null;
	String redAmount;
	private ContentLoader httpRequest;
	private String loadRequest;
	private String bannerRequest;
	// 主控判断图片配置
	String productTag;
	// 用户信息请求
	private String userInfoRequest;
	private String balanceText;

	/**
	 * Called before any load of page 1, so the next reply replaces the list instead of appending
	 * to it.
	 */
	final void resetPaging() {
		totalCount = 0;
		loadingMore = false;
		page = 1;
	}

	void loadProducts(int pageNum, int rowCount) {
		loadRequest = ApiUrls.getProductsByPage(pageNum, rowCount,UserPrefs.currentUser.userId);
		ensureHttp();
		httpRequest.load(loadRequest);
	}

	public static ProductsFragment newInstance(Bundle args) {
		ProductsFragment f = new ProductsFragment();
		if (args != null)
			f.setArguments(args);
		return f;
	}

	/*
	 * 获取邀请码
	 */
	private void loadUserInfo() {
		// Runs only for a logged-in user with no referral code yet, so a code fetched earlier is
		// not requested again.
		if (TextUtils.isEmpty(balanceText) && UserPrefs.loggedIn) {
			userInfoRequest = ApiUrls.getRecomCode(String
					.valueOf(UserPrefs.currentUser.userId));
			ensureHttp();
			httpRequest.setShowLoading(false);
			httpRequest.load(userInfoRequest);
		}
	}

	private void loadBanners() {
		bannerRequest = ApiUrls.getPreActivityInfo("T001", "10030003");
		ensureHttp();
		httpRequest.setShowLoading(false);
		httpRequest.load(bannerRequest);
	}

	private void ensureHttp() {
		if (httpRequest == null) {
			httpRequest = new ContentLoader(getActivity());
			httpRequest.setCallback(this);
		}
	}

	@Override
	public Object handleResponse(String response, String requestUrl) {

		BaseResponse result = null;

		if (!TextUtils.isEmpty(response)) {
			if (requestUrl.equals(loadRequest)) {
				result = FortuneListResponse.parse(response);
			} else if (requestUrl.equals(bannerRequest)) {
				result = ActivityListResponse.parse(response);
			} else if (requestUrl.equals(userInfoRequest)) {
				result = RecommendCodeResult.parse(response);
			}
		}
		return result;
	}

	/**
	 * Only ends the refresh indicator; the paging fields are not rolled back.
	 */
	@Override
	public void onError(Exception exception) {
		listView.onRefreshComplete();
	}

	@Override
	public void onComplete(Object result, String tag) {
		if (result != null) {
			try {
				if (result instanceof RecommendCodeResult) {
					RecommendCodeResult rcr = (RecommendCodeResult) result;
					if (rcr.success) {
						balanceText = ChannelUtils.normalize(rcr.recomCode);
					}
				}
				if (result instanceof ActivityListResponse) {
					ActivityListResponse preActivities = (ActivityListResponse) result;
					categories = preActivities.activityList;
					preActivities.preContentShow = preActivities.preContentShow.replaceAll(
							"\t", "");
				}
				if (result instanceof FortuneListResponse) {
					FortuneListResponse flr = (FortuneListResponse) result;

					if (flr.success) {
						totalCount = flr.count;
						productTag = ChannelUtils.normalize(flr.isActivity);
						// The host activity must be a YZContentScreen; a failed cast is caught
						// below and skips appendProducts for this reply.
						CustomTitle title = ((YZContentScreen) getActivity())
								.getTitleBar();

						// A productTag of "1" switches the title to the campaign title, any other
						// value to the normal one.
						if (!TextUtils.isEmpty(productTag)
								&& "1".equals(productTag)) {
							title.setTitleText("818理财狂欢节");
						} else {
							title.setTitleText("我要理财");
						}
					}

					// Called even when the reply is unsuccessful, with whatever list it carries.
					appendProducts(flr.list);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Without loadingMore the list is cleared first, so a refresh of page 1 replaces it; with it,
	 * new rows go after the existing ones, e.g. page 2's ten rows follow the first ten.
	 */
	public void appendProducts(ArrayList list) {
		if (!loadingMore) {
			// 重新加载
			productList.clear();
		}
		// 从当前条目的位置开始追加
		productList.addAll(list);
		adapter.notifyDataSetChanged();
		listView.onRefreshComplete();
	}

	@Override
	public void onShareClick() {
		super.onShareClick();
		// Sharing needs a login; otherwise the login screen is started with REQUEST_CODE.
		if (!UserPrefs.loggedIn)
			UserLoginScreen.startFromSource(getActivity(), REQUEST_CODE);
		else {
			showSharePopup();
		}
	}

	@Override
	public boolean canGoBack() {

		// Returning false after closing an open popup means this back press only dismisses the
		// popup.
		if (sortPopup != null && sortPopup.isShowing()) {
			sortPopup.dismiss();
			return false;
		} else {
			return true;
		}
	}

	public void showSharePopup() {
		if (sortPopup == null || sortPopup.isShowing() == false) {

			// The popup is built once; share contents and referral code are set only at that
			// moment, so values that arrive later do not reach an existing popup.
			if (sortPopup == null) {
				View ctxView = getActivity().getLayoutInflater().inflate(
						R.layout.popupshare, null);
				sortPopup = new SharePopupWindow(getActivity(), ctxView,
						shareItems, shareIcons);
				// 设置分享内容
				if (categories != null) {
					sortPopup.setShareContents(categories);
				}
				// 当有邀请码的时候再展示
				if (!TextUtils.isEmpty(balanceText)) {
					sortPopup.setReferralCode(balanceText);
				}
			}
			sortPopup.show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			redAmount = args.getString("redAmt");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.products, null);

		listView = (PullToRefreshListView) layout.findViewById(R.id.lv_funds);
		listView.setScrollingWhileRefreshingEnabled(false);
		listView.setOnRefreshListener(new ProductsRefreshListener(this));
		productList = new LinkedList();
		adapter = new ProductListAdapter(this);
		ListView actualListView = listView.getRefreshableView();
		actualListView.setAdapter(adapter);
		actualListView.setOnItemClickListener(new ProductListClickListener(this));
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// 当用户登录后，加载用户信息
		loadUserInfo();
		loadBanners();
		return layout;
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
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Every resume starts again from page 1, so coming back to the screen replaces the list
		// with fresh data.
		resetPaging();
		loadProducts(page, PAGE_SIZE);
	}
}
