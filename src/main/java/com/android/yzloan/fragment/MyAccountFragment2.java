/*
 * Shows the signed-in user's account summary (name, level, balances, repay state and row counts)
 * and fetches it from the server each time the fragment resumes. Two requests share one lazily
 * created ContentLoader: onStart asks for the avatar attachment and onResume asks for the account
 * info. Each stores its request code so handleResponse can pick the parser, and onComplete tells
 * the results apart by model type. onComplete copies response values into views and into
 * package-private fields that AccountClickListener and InviteClickListener read on taps.
 * onCreateView must run first, because it binds every view and builds the image loader that the
 * later callbacks use.
 */
package com.android.yzloan.fragment;

import java.util.List;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.util.CircleImageView;
import com.android.yzloan.view.MainScreen;
import com.android.yzloan.view.YZContentScreen;
import com.android.yzloan.widget.AccountRowListener;
import com.android.yzloan.widget.MyAccountLineRow;
import com.android.yzloan.yzloan.model.AttributeListResult;
import com.android.yzloan.yzloan.model.BaseResponse;
import com.android.yzloan.yzloan.model.CustomerAccount;
import com.android.yzloan.yzloan.model.FileInfo;
import com.android.yzloan.yzloan.model.UserHomeResult;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.a.f;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;
import qualalio.android.b89.util.DiskCache;
import qualalio.android.b89.util.ImageFetcher;
import qualalio.android.b89.util.StringUtils;

public class MyAccountFragment2 extends BaseFragment  implements AccountRowListener  ,HttpCallback{
	public static String TITLE = "我的账户";
	/**
	 * Identity hash of the class object, so the id is consistent within one process but is not a
	 * fixed constant across runs.
	 */
	public static final int FRAGMENT_ID = MyAccountFragment2.class.hashCode();
	private PullToRefreshScrollView refreshLayout;
	@SuppressWarnings("unused")
	private final String logTag = "MyAccountFragment3";
	private LinearLayout inviteLayout;
	private CircleImageView avatarView;
	private ImageFetcher avatarLoader;
	private TextView mobileText;
	private TextView balanceView;
	private TextView frozenView;
	private TextView rewardView;
	private TextView interestView;
	private TextView loanView;
	private TextView pendingRechargeView;//是否有正在充值的交易纪律
	private MyAccountLineRow redPacketRow;
	private MyAccountLineRow recommendRow;
	private MyAccountLineRow bankCardRow;
	private MyAccountLineRow recordRow;
	private MyAccountLineRow lotteryRow;
	private String accountInfoCode;
	private ContentLoader requestManager;

	/**
	 * Fields without private below are read by the click listeners and hold whatever the latest
	 * account response set; they stay null until one arrives.
	 */
	String userType;
	String inviteCode;
	String invitedName;
	String mobile;
	String availableBalance;
	String repayAmount;
	String remainingRepay;
	TextView balanceButton;
	TextView rechargeButton;
	TextView repayButton;
	private TextView frozenBadge;
	private TextView overdueBadge;
	ImageView levelIcon;//用户等级
	RelativeLayout mobileRow;//手机
	RelativeLayout topUpRow;
	@SuppressWarnings("unused")
	private final int textSizeRes = 2131296401;
	/**
	 * The position argument is ignored; both factories return a fresh instance with no arguments.
	 */
	public static MyAccountFragment2 newInstance(int position) {
		return new MyAccountFragment2();
	}
	public static MyAccountFragment2 createInstance() {
		return new MyAccountFragment2();
	}
	private String profileCode;
	/**
	 * Account info is re-fetched every time the screen comes back to the foreground, not only on
	 * first display.
	 */
	@Override
	public void onResume() {
		super.onResume();
		f.a("MyAccountFragment3");
		loadAccountInfo();
	}

	@Override
	public void onPause() {
		super.onPause();
		f.b("MyAccountFragment3");
	}

	/**
	 * onStart runs before onResume, so on each start the avatar request is sent before the account
	 * request. Clearing the title-bar badge here means onComplete shows it again only when the new
	 * response reports unread messages.
	 */
	@Override
	public void onStart() {
		super.onStart();
		hideUnreadBadge();
		loadProfile();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(2130903156, null);
		avatarView = (CircleImageView) root
				.findViewById(R.id.avatar);
		avatarView.setBorderColor(Color.parseColor("#4689cf"));
		// The image loader must exist before onStart triggers loadProfile, because onComplete
		// passes that response to avatarLoader.
		initAvatar();
		refreshLayout = (PullToRefreshScrollView) root
				.findViewById(R.id.pull_refresh_layout);
		refreshLayout
				.setOnRefreshListener(new AccountRefreshListener(this));
		inviteLayout = (LinearLayout) root
				.findViewById(R.id.layout_invite);
		inviteLayout.setOnClickListener(new InviteClickListener(this));
		mobileText = (TextView) root.findViewById(R.id.user_phone);
		levelIcon = (ImageView) root.findViewById(R.id.level_icon);
		balanceView = (TextView) root.findViewById(R.id.enable_balance);
		frozenView = (TextView) root.findViewById(R.id.fk_amount_view);
		rewardView = (TextView) root.findViewById(R.id.reward_money_money);
		loanView = (TextView) root.findViewById(R.id.loan_total_view);
		interestView = (TextView) root.findViewById(R.id.loan_interest_view);
		pendingRechargeView = (TextView) root.findViewById(R.id.pending_recharge_view);
		balanceButton = (TextView) root.findViewById(R.id.balance_button);
		rechargeButton =(TextView) root.findViewById(R.id.recharge_button);
		repayButton = (TextView) root.findViewById(R.id.repay_button);
		mobileRow = (RelativeLayout) root.findViewById(R.id.user_phone_line);
		topUpRow = (RelativeLayout) root.findViewById(R.id.fk_amount_line);
		frozenBadge = (TextView) root.findViewById(R.id.repayable_1);
		overdueBadge = (TextView) root.findViewById(R.id.repayable_2);
		redPacketRow = (MyAccountLineRow) root
				.findViewById(R.id.red_envelope_row);
		recommendRow = (MyAccountLineRow) root
				.findViewById(R.id.recommend_row);
		bankCardRow = (MyAccountLineRow) root
				.findViewById(R.id.bank_card_row);
		recordRow = (MyAccountLineRow) root.findViewById(R.id.record_row);
		lotteryRow = (MyAccountLineRow) root.findViewById(R.id.paizhuan_row);

		redPacketRow.setOnMyAccountClickListener(this);
		recommendRow.setOnMyAccountClickListener(this);
		bankCardRow.setOnMyAccountClickListener(this);
		recordRow.setOnMyAccountClickListener(this);
		lotteryRow.setOnMyAccountClickListener(this);
		// Sets fixed names and icons; onComplete later overwrites the descriptions and some names
		// from server data.
		initAccountRows();

		// Each view gets its own listener instance, and each instance branches on which view was
		// tapped.
		mobileRow.setOnClickListener(new AccountClickListener(this));
		topUpRow.setOnClickListener(new AccountClickListener(this));
		balanceButton.setOnClickListener(new AccountClickListener(this));
		rechargeButton.setOnClickListener(new AccountClickListener(this));
		repayButton.setOnClickListener(new AccountClickListener(this));
		levelIcon.setOnClickListener(new AccountClickListener(this));
		// Styles the text the layout gives these views; onComplete repeats this after setting each
		// new value.
		highlightLastChars(rewardView);
		highlightLastChars(frozenView);
		highlightLastChars(interestView);
		highlightLastChars(loanView);
		return root;
	}
	/**
	 * Styles the last two characters, the decimal digits of a two-decimal amount: for "12.34" the
	 * range is 3 to 5, covering "34". It is called again after every setText because the new text
	 * replaces the earlier span.
	 */
	private void highlightLastChars(final TextView textView) {
		int textSize = (int) getActivity().getResources().getDimension(2131296401);
		AppUtils.setTextStyle(getActivity(), textView,textView.getText().toString().length()-2,textView.getText().toString().length()
				, 2131231115, textSize);
	}
	/**
	 * 加载头像
	 */
	private void loadProfile() {
		// The request code is kept so handleResponse can recognize the reply. The shared loader
		// shows no progress for this fetch but does for account info, so the flag is set before
		// every request.
		profileCode = ApiUrls.downloadAttachment(String.valueOf(UserPrefs.currentUser.userId), "00150100");
		ensureRequestManager();
		requestManager.setShowProgress(false);
		requestManager.request(profileCode, "http_post");
	}

	private void initAvatar() {
		// Thumb size is a tenth of the screen's longer side, so it does not change with
		// orientation; for example, 1920 by 1080 gives 192.
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.heightPixels > dm.widthPixels ? dm.heightPixels
				: dm.widthPixels;
		int imageThumbSize = width / 10;
		String name = "thumbs_589564716209823750";
		DiskCache cacheParams = new DiskCache(getActivity(), name);
		cacheParams.setMemCacheSizePercent(getActivity(), 0.25f);
		avatarLoader = new ImageFetcher(getActivity(), imageThumbSize);
		avatarLoader.setLoadingImage((Bitmap) null);
		avatarLoader.addImageCache(getActivity().getSupportFragmentManager(), cacheParams);
	}

	private void initAccountRows() {
		redPacketRow.setName("我的红包");
		redPacketRow.setDescDrawLeft(null);
		redPacketRow.setPicImage(2130837977);
		// One layout-params object is shared by three rows and right-aligns their description; the
		// record and lottery rows keep their layout default.
		FrameLayout.LayoutParams desParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		desParam.gravity = Gravity.RIGHT;
		redPacketRow.setDescLayoutParams(desParam);

		recommendRow.setName("推荐收益");
		recommendRow.setDescDrawLeft(null);
		recommendRow.setPicImage(2130837976);
		recommendRow.setDescLayoutParams(desParam);

		bankCardRow.setName("我的银行卡");
		bankCardRow.setDescDrawLeft(null);
		bankCardRow.setPicImage(2130837654);
		bankCardRow.setDescLayoutParams(desParam);

		recordRow.setName("交易记录");
		recordRow.setDescDrawLeft(null);
		recordRow.setPicImage(2130837584);

		lotteryRow.setName("我的抽奖");
		lotteryRow.setDescDrawLeft(null);
	}
	private void ensureRequestManager() {
		// Created once and reused for both requests, with this fragment receiving every response
		// through the callback.
		if (this.requestManager == null) {
			this.requestManager = new ContentLoader(getActivity());
			this.requestManager.setCallback(this);
		}
	}
	/**
	 * Package-private so the pull-to-refresh listener can call it; it replaces the stored account
	 * code before sending.
	 */
	final void loadAccountInfo() {
		accountInfoCode = ApiUrls.getAccountInfoNew(String.valueOf(UserPrefs.currentUser.userId), "00540018");
		ensureRequestManager();
		requestManager.setShowProgress(true);
		requestManager.requestUrl(accountInfoCode);
	}
	private void hideUnreadBadge() {
		// The cast is unconditional, so the host activity must be a MainScreen here, whereas
		// onComplete checks the type before setting the count.
		MainScreen mainScreen = (MainScreen) getActivity();
		mainScreen.getTitleBar().getUnReadMessage().setCountTextViewVisable(View.INVISIBLE);
	}

	/**
	 * Maps a raw body to a model by comparing requestCode with the code stored at send time; an
	 * empty body or an unknown code yields null, which onComplete ignores.
	 */
	@Override
	public Object handleResponse(String responseBody, String requestCode) {
		BaseResponse result = null;
		if (!TextUtils.isEmpty(responseBody)) {
			if (requestCode.equals(accountInfoCode)) {
				result = UserHomeResult.parse(responseBody);
			}else if (requestCode.equals(profileCode)) {
				result = AttributeListResult.parse(responseBody);
			}
		}
		return result;
	}

	@Override
	public void onAccountRowClick(View view) {
		// Matches by identity against the row fields. Any view not matched, which is the lottery
		// row among those registered, opens the lucky draw with the last remaining count; that
		// count is null until one has been received.
		if (view == recommendRow) {
			YZContentScreen.launch(getActivity(), RecomIncomeFragment.CLASS_ID);
		} else if (view == recordRow) {
			YZContentScreen.launch(getActivity(),TransactionRecordsFragment.classId);
		} else if (view == redPacketRow) {
			// 跳转到我的红包页面
			YZContentScreen.launch(getActivity(), RedPackageFragment.CLASS_ID);
		} else if (view == bankCardRow) {
			YZContentScreen.launch(getActivity(), BankCardListFragment.classId);
		} else {
			Bundle arguments = new Bundle();
			arguments.putString("surplusLuckNum", surplusLuckNum);
			YZContentScreen.launch(getActivity(), LuckyDrawFragment2.FRAGMENT_ID, arguments);
		}
	}

	private String surplusLuckNum;
	/**
	 * Only stops the pull-to-refresh indicator, so all views keep their previous values.
	 */
	@Override
	public void onError(Exception e) {
		refreshLayout.onRefreshComplete();
	}

	@Override
	public void onComplete(Object model, String requestCode) {
		// Runs for both requests, so a pull-to-refresh ends even when the reply that arrives is
		// the avatar fetch.
		refreshLayout.onRefreshComplete();
		
		if (model == null) {
			return;
		}
		try {
			// Only the first attachment's file path is used as the avatar; an unsuccessful or
			// empty list leaves the current image in place.
			if(model instanceof AttributeListResult){
				AttributeListResult result = (AttributeListResult) model;
				if (result.success &&result.attList!=null && result.attList.size()>0) {
					List<FileInfo> attachments = result.attList;
					String url =attachments.get(0).filePath;
					avatarLoader.loadImage(url, avatarView);
				}
			}
			if (model instanceof UserHomeResult) {
				UserHomeResult result = (UserHomeResult) model;
				// userType and the unread count are read before the success check, so they update
				// even on a failed response.
				userType = StringUtils.getStringValue(result.paidVersion);
				int unReadMessageCount = result.unReadMsgCount;
				if (unReadMessageCount > 0 && MainScreen.class.isInstance(getActivity())) {
					MainScreen mainScreen = (MainScreen) getActivity();
					mainScreen.getTitleBar().setUnReadMessage(unReadMessageCount);
				}
				if (result.success) {
					// Hidden first, then shown again below only when the outstanding repay amount
					// is positive or creditStatus is "2".
					repayButton.setVisibility(View.GONE);
					CustomerAccount account = result.customerAcc;
					if (account != null) {
						String userName = StringUtils.getStringValue(account.cnName);
						inviteCode = StringUtils.getStringValue(account.recomCode);
						mobile = StringUtils.getStringValue(account.mobile);
						// Falls back to the masked mobile number when no name is given.
						if (TextUtils.isEmpty(userName)) {
							if (!TextUtils.isEmpty(mobile)) {
								userName = AppUtils.maskCardNumber(mobile);
							}
						}
						mobileText.setText(userName);
						String text = "我的推荐码:"+inviteCode;
						SpannableStringBuilder codeStyle = new SpannableStringBuilder(text);
						// Offset 6 is the length of the prefix, so only the code itself is
						// colored.
						codeStyle.setSpan(new ForegroundColorSpan(getResources().getColor(2131230740)), 6, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						invitedName = StringUtils.getStringValue(account.myRecomPerson);
						if (!TextUtils.isEmpty(invitedName)) {
							invitedName = AppUtils.maskCardNumber(invitedName);
							String invite = "推荐我的人:"+invitedName;
							SpannableStringBuilder inviteStyle = new SpannableStringBuilder(invite);
							inviteStyle.setSpan(new ForegroundColorSpan(getResources().getColor(2131230740)), 6, invite.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						String level =StringUtils.getStringValue(account.userClass);
						if (!TextUtils.isEmpty(level)) {
							// Any non-empty level other than V0002 to V0006 gets the default icon,
							// while each of those five has its own image; V0000 hides the icon
							// after it has been set.
							int imageId = 2130838439;
							if("V0002".equals(level)){
								imageId = 2130838440;
							}
							if("V0003".equals(level)){
								imageId = 2130838441;
							}
							if("V0004".equals(level)){
								imageId = 2130838442;
							}
							if("V0005".equals(level)){
								imageId = 2130838443;
							}
							if("V0006".equals(level)){
								imageId = 2130838444;
							}
							levelIcon.setVisibility(View.VISIBLE);
							levelIcon.setImageResource(imageId);
							if("V0000".equals(level)){
								levelIcon.setVisibility(View.INVISIBLE);
							}
						}else{
							levelIcon.setVisibility(View.INVISIBLE);
						}
						String balance = StringUtils.getStringValue(account.avlBal);
						// An empty balance leaves the text view unchanged but stores "0.00" for
						// the click listener.
						if (!TextUtils.isEmpty(balance)) {
							balance = AppUtils.formatTwoDecimals(balance);
							balanceView.setText(balance);
							availableBalance = balance;
						} else {
							availableBalance = "0.00";
						}
						int status = account.status;
						// A positive status is shown as the number of recharges in progress; for
						// example, 2 gives "(您有2笔充值正在处理中)".
						if(status > 0){
							pendingRechargeView.setVisibility(View.VISIBLE);
							pendingRechargeView.setText("(您有"+status+"笔充值正在处理中)");
						}else{
							pendingRechargeView.setVisibility(View.INVISIBLE);
						}
						String bonus = StringUtils.getStringValue(account.currPay);
						if (!TextUtils.isEmpty(bonus)) {
							bonus = AppUtils.formatWithPattern(bonus, "0.00");
							rewardView.setText(bonus);
							highlightLastChars(rewardView);
							double returnBonus = AppUtils.parseDoubleSafe(bonus);
							// repayAmount keeps the formatted currPay string, which
							// AccountClickListener compares with "0.00" to choose where the repay
							// tap goes.
							repayAmount = bonus;
						}
						String loanMoney = StringUtils.getStringValue(account.credAmount);
						if (!TextUtils.isEmpty(loanMoney)) {
							loanMoney = AppUtils.formatWithPattern(loanMoney, "0.00");
							frozenView.setText(loanMoney);
							highlightLastChars(frozenView);
							// The badge shows only when the formatted amount parses to more than
							// zero.
							if (AppUtils.parseDoubleSafe(loanMoney) > 0) {
								frozenBadge.setVisibility(View.VISIBLE);
							} else {
								frozenBadge.setVisibility(View.INVISIBLE);
							}
						}
						String leftRepayMoney = StringUtils.getStringValue(account.allNotRepayAmt);
						if(!TextUtils.isEmpty(leftRepayMoney)){
							leftRepayMoney = AppUtils.formatWithPattern(leftRepayMoney, "0.00");
							// remainingRepay is passed to the online repay screen as laveRepay.
							remainingRepay = leftRepayMoney;
							double returnMl = AppUtils.parseDoubleSafe(leftRepayMoney);
							if (returnMl > 0) {
								repayButton.setVisibility(View.VISIBLE);
							} else {
								repayButton.setVisibility(View.GONE);
							}
						}
						String pt = StringUtils.getStringValue(account.yesterdayIncome);
						if (!TextUtils.isEmpty(pt)) {
							pt = AppUtils.formatTwoDecimals(pt);
							interestView.setText(pt);
							highlightLastChars(interestView);
						}
						String overdueAmount = StringUtils.getStringValue(account.fortuneAmount);
						if(!TextUtils.isEmpty(overdueAmount)){
							overdueAmount = AppUtils.formatTwoDecimals(overdueAmount);
							loanView.setText(overdueAmount);
							highlightLastChars(loanView);
							if (AppUtils.parseDoubleSafe(overdueAmount) > 0) {
								overdueBadge.setVisibility(View.VISIBLE);
							} else {
								overdueBadge.setVisibility(View.INVISIBLE);
							}
						}

						String redEnvelope = StringUtils.getStringValue(account.redNum);
						if (!TextUtils.isEmpty(redEnvelope)) {
							redPacketRow.setDescVisibility(View.VISIBLE);
							redPacketRow.setDescText(redEnvelope+"个");
							redPacketRow.setDescTextColor(getResources().getColor(2131230857));
						} else {
							redPacketRow.setDescVisibility(View.INVISIBLE);
							redPacketRow.setName("我的红包");
						}

						String bankCardNum = StringUtils.getStringValue(result.bindBankNum);
						if (!TextUtils.isEmpty(bankCardNum)) {
							bankCardRow.setDescVisibility(View.VISIBLE);
							bankCardRow.setDescText(bankCardNum+"张");
							bankCardRow.setDescTextColor(getResources().getColor(2131230857));
						} else {
							bankCardRow.setDescVisibility(View.INVISIBLE);
							bankCardRow.setName("我的银行卡");
						}

						String lotteryNum = StringUtils.getStringValue(result.surplusLuckNum);
						if (!TextUtils.isEmpty(lotteryNum)) {
							// A non-numeric count throws here, and the outer catch then skips all
							// remaining updates for this response.
							if (Integer.valueOf(lotteryNum) >= 0) {
								lotteryRow.setVisibility(View.GONE);
							} else {
								lotteryRow.setVisibility(View.GONE);
							}
							lotteryRow.setName("我的抽奖(" + lotteryNum + ")");
							// Stored for onAccountRowClick, which passes it to the lucky draw
							// screen.
							surplusLuckNum = lotteryNum;
						} else {
							lotteryRow.setName("我的抽奖");
						}
						String profit = StringUtils.getStringValue(account.recomProfits);
						if (!TextUtils.isEmpty(profit)) {
							// Uses four decimals where the other amounts use two.
							profit = AppUtils.formatWithPattern(profit, "0.0000");
							recommendRow.setDescVisibility(View.VISIBLE);
							recommendRow.setDescText(profit+"元");
							recommendRow.setDescTextColor(getResources().getColor(2131230857));
						} else {
							recommendRow.setDescVisibility(View.INVISIBLE);
						}
						String creditStatus = StringUtils.getStringValue(account.creditStatus);
						// creditStatus "2" swaps the withdraw and recharge buttons for the repay
						// button regardless of the amount owed.
						if("2".equals(creditStatus)){
							balanceButton.setVisibility(View.GONE);
							rechargeButton.setVisibility(View.GONE);
							repayButton.setVisibility(View.VISIBLE);
						}else{
							balanceButton.setVisibility(View.VISIBLE);
							rechargeButton.setVisibility(View.VISIBLE);
						}
						// isShown also requires the view to be attached and every ancestor to be
						// visible, so the balance button's background and text color follow
						// whether the repay button is actually on screen.
						if(repayButton.isShown()){
							balanceButton.setBackgroundResource(2130837941);
							balanceButton.setTextColor(getResources().getColor(2131230994));
						}else{
							balanceButton.setBackgroundResource(2131231000);
							balanceButton.setTextColor(getResources().getColor(2131231115));
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}
}
