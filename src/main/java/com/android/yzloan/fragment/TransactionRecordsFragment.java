/*
 * Shows the user's transaction records as a paged pull-to-refresh list, filtered by one of five
 * tabs. The tab listeners, RefreshListener and onResume change filterType, pageNumber and
 * loadingMore, then call requestRecords. The loader's reply passes through handleResponse to
 * onComplete, which replaces or extends records and notifies RecordsAdapter. The helper classes
 * read and write these package-visible fields directly, so the fields are the shared state of the
 * screen. The first load comes from the simulated tap on tabFilter0 in onCreateView.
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
import com.android.yzloan.util.MessageUtil;
import com.android.yzloan.widget.ActionItemAdapter;
import com.android.yzloan.yzloan.model.OperationRecord;
import com.android.yzloan.yzloan.model.RecordListResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;

public class TransactionRecordsFragment extends BaseFragment implements
		HttpCallback {

	public static final int classId = TransactionRecordsFragment.class
			.hashCode();

	private final String logTag = "TransactionRecordsFragment";

	private String requestUrl;

	TextView tabFilter0;
	TextView tabFilter1;
	TextView tabFilter2;
	TextView tabFilter4;
	PullToRefreshListView refreshListView;
	private TextView tabFilter3;
	private ContentLoader requestHelper;
	ListView listView;
	/**
	 * Rows shown by RecordsAdapter; cleared for a new filter or first page, and extended by
	 * pull-up.
	 */
	ArrayList<OperationRecord> records = new ArrayList<OperationRecord>();
	private final int pageSize = 10;
	/**
	 * Pages start at 1; resetPaging restores that value.
	 */
	int pageNumber = 1;
	/**
	 * Null until the first tab tap, then one of "0" to "4"; handleResponse parses it as an int.
	 */
	String filterType;
	/**
	 * Total reported by the server for the current filter; pull-up stops once records reach it.
	 */
	int totalCount;
	/**
	 * When true, onComplete appends the page; only resetPaging clears it.
	 */
	boolean loadingMore;
	private int normalTextColor;
	RecordsAdapter recordsAdapter;
	/**
	 * Stays true until a non-null result arrives, so the first onResume does not send a second
	 * request while the first is still loading.
	 */
	private boolean firstLoad = true;

	/**
	 * The chosen tab is drawn in red_normal at size 15 and the rest in normalTextColor at size 14;
	 * any index other than "0", "1", "2" or "4" selects tabFilter3.
	 */
	void updateTabStyles(String index) {
		if (index.equals("0")) {
			tabFilter0.setTextColor(getResources().getColor(R.color.red_normal));
			tabFilter0.setTextSize(15);

			tabFilter1.setTextColor(normalTextColor);
			tabFilter1.setTextSize(14);

			tabFilter2.setTextColor(normalTextColor);
			tabFilter2.setTextSize(14);
			tabFilter4.setTextColor(normalTextColor);
			tabFilter4.setTextSize(14);
			tabFilter3.setTextColor(normalTextColor);
			tabFilter3.setTextSize(14);

		} else if (index.equals("1")) {
			tabFilter0.setTextColor(normalTextColor);
			tabFilter0.setTextSize(14);

			tabFilter1.setTextColor(getResources().getColor(R.color.red_normal));
			tabFilter1.setTextSize(15);

			tabFilter2.setTextColor(normalTextColor);
			tabFilter2.setTextSize(14);

			tabFilter4.setTextColor(normalTextColor);
			tabFilter4.setTextSize(14);
			tabFilter3.setTextColor(normalTextColor);
			tabFilter3.setTextSize(14);

		} else if (index.equals("2")) {
			tabFilter0.setTextColor(normalTextColor);
			tabFilter0.setTextSize(14);

			tabFilter1.setTextColor(normalTextColor);
			tabFilter1.setTextSize(14);

			tabFilter2.setTextColor(getResources().getColor(R.color.red_normal));
			tabFilter2.setTextSize(15);

			tabFilter4.setTextColor(normalTextColor);
			tabFilter4.setTextSize(14);
			tabFilter3.setTextColor(normalTextColor);
			tabFilter3.setTextSize(14);
		} else if (index.equals("4")) {
			tabFilter0.setTextColor(normalTextColor);
			tabFilter0.setTextSize(14);

			tabFilter1.setTextColor(normalTextColor);
			tabFilter1.setTextSize(14);

			tabFilter2.setTextColor(normalTextColor);
			tabFilter2.setTextSize(14);

			tabFilter4.setTextColor(getResources().getColor(R.color.red_normal));
			tabFilter4.setTextSize(15);
			tabFilter3.setTextColor(normalTextColor);
			tabFilter3.setTextSize(14);
		} else {
			tabFilter0.setTextColor(normalTextColor);
			tabFilter0.setTextSize(14);

			tabFilter1.setTextColor(normalTextColor);
			tabFilter1.setTextSize(14);

			tabFilter2.setTextColor(normalTextColor);
			tabFilter2.setTextSize(14);

			tabFilter4.setTextColor(normalTextColor);
			tabFilter4.setTextSize(14);

			tabFilter3.setTextColor(getResources().getColor(R.color.red_normal));
			tabFilter3.setTextSize(15);
		}
	}

	public static TransactionRecordsFragment newInstance() {
		TransactionRecordsFragment fragment = new TransactionRecordsFragment();
		return fragment;
	}

	/**
	 * Creates the loader lazily, so requestRecords works whichever path calls it first.
	 */
	private void initRequestHelper() {
		if (requestHelper == null) {
			requestHelper = new ContentLoader(getActivity());
			requestHelper.setCallback(this);
		}
	}

	final void requestRecords() {
		// Reads UserPrefs.currentUser, which must already be set or this line throws.
		final String userId = UserPrefs.currentUser.userId;
		// Each change of page or filter gives a new URL, and only the reply to the latest one
		// passes handleResponse.
		requestUrl = ApiUrls.transactionRecords(String.valueOf(userId),
				String.valueOf(pageSize), String.valueOf(pageNumber),
				filterType);
		initRequestHelper();
		requestHelper.load(requestUrl);
	}

	final void resetPaging() {
		totalCount = 0;
		loadingMore = false;
		pageNumber = 1;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.transcation_record_list,
				null);
		tabFilter0 = (TextView) view.findViewById(R.id.tab_filter_0);
		tabFilter1 = (TextView) view.findViewById(R.id.tab_filter_1);
		tabFilter2 = (TextView) view.findViewById(R.id.tab_filter_2);
		tabFilter4 = (TextView) view.findViewById(R.id.tab_filter_4);
		tabFilter3 = (TextView) view.findViewById(R.id.tab_filter_3);

		normalTextColor = getResources().getColor(R.color.text_material_);
		tabFilter0.setOnClickListener(new TabClickListener3(this));
		tabFilter1.setOnClickListener(new TabClickListener3(this));
		tabFilter2.setOnClickListener(new TabClickListener3(this));
		tabFilter4.setOnClickListener(new TabClickListener3(this));
		tabFilter3.setOnClickListener(new TabClickListener3(this));

		this.refreshListView = (PullToRefreshListView) view
				.findViewById(R.id.list_filter_result);
		refreshListView.setOnRefreshListener(new RefreshListener(this));
		this.recordsAdapter = new RecordsAdapter(this);
		this.listView = this.refreshListView.getRefreshableView();
		this.listView.setAdapter(recordsAdapter);
		listView.setOnItemClickListener(new TransactionItemClickListener(this));
		// BOTH turns on pull-down and pull-up, the two paths handled in RefreshListener.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// Performs the first load: filterType is still null, so the listener sets "0", resets
		// paging and calls requestRecords.
		tabFilter0.performClick();
		return view;
	}

	@Override
	public Object handleResponse(String result, String callerTag) {
		// filterType is read when the reply arrives; the URL check keeps a reply from an earlier
		// filter from being parsed with the new one.
		if (!TextUtils.isEmpty(result) && callerTag.equals(requestUrl))
			return RecordListResponse.parse(result,
					Integer.parseInt(filterType));
		return null;
	}

	@Override
	public void onError(Exception e) {
		// Ends any running refresh animation; the activity check skips the toast once the fragment
		// is detached.
		if (refreshListView != null && refreshListView.isRefreshing())
			refreshListView.onRefreshComplete();
		if (getActivity() != null)
			MessageUtil.showToast(getActivity(), "网络异常，请稍后重试");
	}

	@Override
	public void onComplete(Object result, String tag) {
		if (result != null) {
			// Set before the cast, so a later onResume reloads even if this reply cannot be used.
			firstLoad = false;
			try {
				RecordListResponse recordListResponse = (RecordListResponse) result;
				if (recordListResponse.success) {
					totalCount = recordListResponse.count;
					ArrayList<OperationRecord> recordList = recordListResponse.records;
					if (recordList != null) {
						// A first-page load replaces the rows, while a pull-up page is appended.
						if (!loadingMore) {
							records.clear();
						}
						records.addAll(recordList);
						// With no rows at all, a placeholder adapter with a fixed text replaces
						// the list content.
						if (records.size() == 0) {
							ActionItemAdapter itemAdapter = new ActionItemAdapter(
									getActivity());
							itemAdapter.setText("暂无记录!");
							itemAdapter.setIconIndex(3);
							listView.setAdapter(itemAdapter);
						} else {
							// Reattaches the records adapter after a tab switch or a placeholder;
							// during a pull-up it is already attached.
							if (!loadingMore) {
								listView.setAdapter(recordsAdapter);
							}
							refreshListView
									.setBackgroundResource(R.drawable.abc_list_item_background_holo_light);
							recordsAdapter.notifyDataSetChanged();
						}
					}
				} else {
					MessageUtil.showToast(getActivity(),
							recordListResponse.message);
				}
				// Runs on both success and failure, then ends the pull animation.
				recordsAdapter.notifyDataSetChanged();
				if (refreshListView.isRefreshing())
					refreshListView.onRefreshComplete();
			} catch (Exception e) {
				// Any exception, such as a result of another type, is only printed, and the steps
				// after the failing one are skipped.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.a.f.b(logTag);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.a.f.a(logTag);
		// Reloads the first page when the fragment comes back into view, so pages fetched by
		// pull-up are not appended a second time.
		if (!firstLoad) {
			resetPaging();
			requestRecords();
		}
	}

}
