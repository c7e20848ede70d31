/*
 * Home screen fragment: it builds a flow panel sized from the screen width, two action cells and a
 * list, then requests the credit list and posts an AutoScrollTask. One ContentLoader, with this
 * fragment as its callback, serves both the credit-list and notice-version requests, and
 * handleResponse tells replies apart by comparing the tag with the URL stored when each request
 * was made. handleResponse parses and onComplete applies: the credit list refills items and
 * updates the success-count text, while a notice whose version differs from the saved one is shown
 * in a popup and its version is saved.
 */
package com.android.yzloan.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.view.MainScreen;
import com.android.yzloan.widget.HomePageCell;
import com.android.yzloan.yzloan.model.BaseResponse;
import com.android.yzloan.yzloan.model.CreditListResponse;
import com.android.yzloan.yzloan.model.NoticeVersionResult;

import java.util.ArrayList;
import java.util.List;

import qualalio.android.b89.util.ChannelUtils;
import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;
import qualalio.android.ui.widget.FlowPanelView;

public class HomeFragment extends BaseFragment implements HttpCallback {

	/**
	 * Derived from the class's hash code, so it stays the same within one run of the process.
	 */
	public static final int requestCode = HomeFragment.class.hashCode();
	public static String appName = "指尖贷";
	/**
	 * Static, so it outlives any one fragment; it is set to true when a notice popup is shown.
	 */
	public static boolean hasShownNotice = false;

	ListView listView;
	private HomePageCell loanCell;
	private HomePageCell repayCell;
	private TextView noticeText;
	private TextView resultText;
	private FlowPanelView flowPanel;
	private LoanRecordAdapter2 adapter;
	/**
	 * Raw list of credit entries, created once in onCreateView and refilled in place on each
	 * credit response before the adapter is notified.
	 */
	List items;

	boolean refreshing = false;

	private int screenWidth;
	private int flowHeight;
	private ContentLoader httpRequest;
	private String requestTag;
	private String secondRequestTag;
	int pendingCount;

	private final int maxLoops = 3;
	private final int delayMillis = 2000;

	Handler handler;
	private AutoScrollTask scrollTask;

	PopupWindow tipPopup;

	/**
	 * Applies a credit-list result: the adapter redraws from the already-refilled items, then the
	 * count is shown as highlighted text.
	 */
	private void onCountChanged(int newCount) {
		adapter.notifyDataSetChanged();
		refreshing = false;
		showSuccessMessage(String.valueOf(newCount));
	}

	private void showNotice(String noticeContent) {
		// Builds a popup only when none exists or the last one is closed, so a second notice never
		// stacks on a visible one.
		if (tipPopup == null || !tipPopup.isShowing()) {
			LayoutInflater inflater = getActivity().getLayoutInflater();
			View v = inflater.inflate(R.layout.placeholder_version_tip, null);
			LinearLayout container = (LinearLayout) v
					.findViewById(R.id.notice_tip_frame);
			TextView titleView = (TextView) v.findViewById(R.id.notice_title);
			ImageView closeButton = (ImageView) v
					.findViewById(R.id.close_button);

			titleView.setText(noticeContent);

			Rect frame = new Rect();
			getActivity().getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(frame);
			// The top of the window's visible display frame is the space above the content, used
			// here as the status bar height.
			int statusBarHeight = frame.top;

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);

			lp.leftMargin = 50;
			lp.rightMargin = 50;
			// The top margin clears the status bar and title bar, and the bottom margin clears the
			// bottom menu, so the tip box sits between them; these are measured heights, which are
			// 0 if those views have not been measured yet.
			lp.topMargin = ((MainScreen) getActivity()).getTitleBar()
					.getMeasuredHeight() + statusBarHeight;
			lp.bottomMargin = ((MainScreen) getActivity()).getBottomMenu()
					.getMeasuredHeight();
			container.setLayoutParams(lp);

			// set popup
			tipPopup = new PopupWindow(v, LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);

			tipPopup.setBackgroundDrawable(new ColorDrawable(
					Color.TRANSPARENT));
			tipPopup.setOutsideTouchable(false);
			// A focusable popup receives key events, so key presses on the content view reach its
			// BackKeyDismissListener.
			tipPopup.setFocusable(true);
			tipPopup.setAnimationStyle(R.style.popupAnimation);
			tipPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			v.setFocusable(true);
			v.setFocusableInTouchMode(true);
			v.setOnKeyListener(new BackKeyDismissListener(HomeFragment.this));

			closeButton.setOnClickListener(new DismissDialogClickListener(this));
		}

	}

	public static HomeFragment newInstance() {
		HomeFragment f = new HomeFragment();
		return f;
	}

	/**
	 * Lazily creates this fragment's one loader and registers this fragment as its callback; later
	 * calls reuse it.
	 */
	private void ensureHttpRequest() {
		if (httpRequest == null) {
			httpRequest = new ContentLoader(getActivity());
			httpRequest.setCallback(this);
		}
	}

	private void requestLoanList() {
		// The URL itself serves as the tag, which handleResponse compares to pick the parser.
		requestTag = ApiUrls.getAllCreditUrl();
		ensureHttpRequest();
		// The list loads in the background without a progress dialog.
		httpRequest.setShowProgress(false);

		httpRequest.request(requestTag);
	}

	@Override
	public Object handleResponse(String content, String tag) {
		BaseResponse res = null;
		if (!TextUtils.isEmpty(content)) {
			if (tag.equals(requestTag)) {
				res = CreditListResponse.parse(content);
			} else if (tag.equals(secondRequestTag)) {
				res = NoticeVersionResult.parse(content);
			}
		}
		return res;
	}

	@Override
	public void onError(Exception e) {
	}

	@Override
	public void onComplete(Object result, String tag) {
		if (result != null) {
			try {
				if (result instanceof CreditListResponse) {
					CreditListResponse res = (CreditListResponse) result;
					if (res.success) {
					} else {
					}
					// Items are replaced whatever res.success holds; removeAll with the list
					// itself empties it before the new credits are added.
					items.removeAll(items);
					items.addAll(res.credits);
					onCountChanged(res.count);
				} else if (result instanceof NoticeVersionResult) {
					NoticeVersionResult res = (NoticeVersionResult) result;
					if (res.success) {
						String tid = ChannelUtils.nullToEmpty(res.version);

						String savedId = UserPrefs
								.getNoticeTid(getActivity());

						// Shows the notice when the version is "-1" or differs from the saved one:
						// a saved "5" with a received "6" shows it, and a received "5" does not.
						if ("-1".equals(tid) || !tid.equals(savedId)) {
							String noticeContent = "";
							noticeContent = ChannelUtils
									.nullToEmpty(res.noticeContent);

							// Each run of four tabs becomes seven spaces.
							noticeContent = noticeContent.replaceAll(
									"\t\t\t\t", "       ");
							// The version is saved only when there is text to show, so an empty
							// notice is never marked as seen.
							if (!TextUtils.isEmpty(noticeContent)) {
								UserPrefs.saveNoticeTid(
										getActivity(), tid);
								hasShownNotice = true;
								showNotice(noticeContent);
							}
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Clears the view, then appends two tabs, the highlighted number, two tabs and the fixed
	 * label; for example, "1200" appears as a large yellow 1200 between the tab pairs, ahead of
	 * the label.
	 */
	public void showSuccessMessage(String num) {
		resultText.setText("");
		SpannableString ss = buildHighlightText(num);
		resultText.append("\t\t");
		resultText.append(ss);
		resultText.append("\t\t");
		resultText.append("用户已成功借款");
	}

	public SpannableString buildHighlightText(String text) {
		// Both spans cover the whole text; the true flag makes size 24 a dip value, and the colour
		// comes from R.color.yellow.
		SpannableString ss = new SpannableString(text);
		// set size and color
		ss.setSpan(new AbsoluteSizeSpan(24, true),
				0, text.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		int color = getResources().getColor(R.color.yellow);
		ss.setSpan(new ForegroundColorSpan(color),
				0, text.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	public void scheduleNotice() {
		// Creates a new Handler on the calling thread each time; the task first runs delayMillis
		// (2000 ms) later.
		handler = new Handler();
		scrollTask = new AutoScrollTask(this);
		handler.postDelayed(scrollTask, delayMillis);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.screen_home, null);

		Activity activity = getActivity();

		DisplayMetrics outMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(outMetrics);

		screenWidth = outMetrics.widthPixels;

		// The panel height is a fixed fraction of the width: a 1080 px wide screen gives (int)
		// 674.00003, which is 674 px.
		flowHeight = (int) (0.6240741f * screenWidth);

		flowPanel = (FlowPanelView) inflater.inflate(R.layout.flow_view, null);
		noticeText = (TextView) v.findViewById(R.id.notice_panel);
		// The panel is inflated on its own and given the notice text view and height before it is
		// added to the frame.
		flowPanel.setNoticeTextView(noticeText);
		flowPanel.setViewFlowHeight(flowHeight);

		FrameLayout container1 = (FrameLayout) v
				.findViewById(R.id.flow_frame_layout);
		container1.addView(flowPanel);

		loanCell = (HomePageCell) v.findViewById(R.id.home_loan_cell);
		repayCell = (HomePageCell) v.findViewById(R.id.home_repay_cell);

		// The cells get distinct state values, 0 for the loan cell and 1 for the repay cell, and
		// each gets its own click listener.
		loanCell.setCurrState(0);
		repayCell.setCurrState(1);

		loanCell.setClickable(true);
		repayCell.setClickable(true);

		loanCell.setOnClickListener(new HomeLoanClickListener(this));
		repayCell.setOnClickListener(new OpenScreenClickListener(this));

		resultText = (TextView) v.findViewById(R.id.result_text_panel);

		// The list is created only when null, so its entries survive a recreated view.
		if (items == null) {
			items = new ArrayList();
		}
		adapter = new LoanRecordAdapter2(this);
		listView = (ListView) v.findViewById(R.id.list_view);
		listView.setCacheColorHint(0);

		listView.setAdapter(adapter);
		// ListHeightAdjuster runs on every global layout pass of the list.
		listView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ListHeightAdjuster(this));

		// Requests start in order: first the credit list, then the scroll task is posted; the view
		// is returned before either completes.
		ensureHttpRequest();
		requestLoanList();
		scheduleNotice();

		return v;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();

		if (flowPanel != null) {
			// Clears the flow panel's cache when the fragment itself is destroyed, not when only
			// its view is.
			flowPanel.clearCache();
		}
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
	}

	@Override
	public void onResume() {

		super.onResume();

	}

	@Override
	public void onStart() {
		super.onStart();
	}

}
