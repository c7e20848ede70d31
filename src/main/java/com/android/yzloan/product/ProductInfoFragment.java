/*
 * Detail screen for one wealth plan, which is either not yet bought (productType null) or already
 * bought, with its type passed in the arguments. onCreate copies the arguments into fields, and
 * onCreateView binds the views and attaches this package's helper listeners, which read and write
 * the package-private fields directly. onResume starts loading: it requests the plan by productId,
 * or, when a red packet is set and showOrder is false, first fetches the 30-day plan id, whose
 * reply then requests the plan. handleResponse parses by request tag, onComplete routes by
 * response class, and onProductLoaded stores balance, rates and dates before showProductDetails
 * builds the summary text.
 */
package com.android.yzloan.product;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.fragment.ContractContentFragment;
import com.android.yzloan.fragment.ProjectGuideFragment;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.util.MessageUtil;
import com.android.yzloan.util.PreciseMath;
import com.android.yzloan.view.YZContentScreen;
import com.android.yzloan.widget.LiCaiPlanDepictView;
import com.android.yzloan.yzloan.model.BaseResponse;
import com.android.yzloan.yzloan.model.FortuneAccount;
import com.android.yzloan.yzloan.model.FortuneAccountResponse;
import com.android.yzloan.yzloan.model.FortuneProduct;
import com.android.yzloan.yzloan.model.FortuneProductResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;
import qualalio.android.b89.util.ChannelUtils;
import qualalio.android.ui.widget.BiLineRow;
import qualalio.android.ui.widget.ViewClickListener;

/**
 * 产品详情页面
 * 
 */
public class ProductInfoFragment extends BaseFragment implements HttpCallback,
		ViewClickListener {
	public static final int CLASS_HASH = ProductInfoFragment.class.hashCode();
	private final String logTag = "ProductInfoFragment";
	private ContentLoader requester;

	/**
	 * Each holds the URL of its latest request. handleResponse compares the incoming tag with them
	 * to pick the parser, so a new request of one kind replaces that kind's tag.
	 */
	private String fortuneRequestTag;
	private String balanceRequestTag;

	private PullToRefreshScrollView refreshLayout;
	
	private LiCaiPlanDepictView depictView;
	/** 产品金额等信息 */
	private TextView profitView;
	/** 服务协议链接 */
	private TextView profitDetailView;
	/** 计划简介布局 */
	private BiLineRow contractRow;
	/** 计划保障布局 */
	private BiLineRow guaranteeRow;

	/** 加入计划模块 */
	private LinearLayout recommendLayout;
	/** 提前退出，马上理财模块 */
	private LinearLayout earlyExitLayout;

	/** 存储点击传过来的金额 */
	String investAmount;
	/** 存储点击传过来的预期金额 */
	String expectedProfit;
	/**
	 * Activity flag from the arguments. onProductLoaded reads the quota limits only for "03000" or
	 * "030001", and LoginClickListener passes the flag to the login screen.
	 */
	String isCommon;

	/** 红包id */
	String redPackageId;

	/** 产品名称 */
	String productName;

	/** 产品类型 */
	String productType;
	/** 年化收益率与奖励收益率之和 */
	double productRate;
	/** 产品年化收益率rate */
	double annualRate;
	/** 产品活动奖励年化收益率 */
	double rewardRate;
	/** 预约红包Amt */
	String redAmount;

	/** 计划金额 */
	String planAmount;
	/** 用户账户余额 */
	double availableBalance;
	/** 加入日期 */
	private String transDataStr;
	/** 到期日 */
	private String dueDate;
	/** 用户投资id */
	String investId;

	/** 投资期限 */
	String timeLimit;
	/** 赎回日期 */
	String redemptionDate;
	/**
	 * Set from the product in onProductLoaded; for a bought plan, showProductDetails then replaces
	 * it with the passed join date.
	 */
	String releaseDate;
	private String orderNo;
	/**
	 * When true, the order number line is left out and onResume loads the plan directly even with
	 * a red packet.
	 */
	private boolean showOrder;

	/**
	 * Comes from the arguments or is replaced by the 30-day plan id in onComplete. Refresh and
	 * purchase both use the current value.
	 */
	String productId;

	/** 加入金额输入框 */
	public EditText amountInput;
	/** 预期收益 */
	TextView expectedProfitView;
	/** 最多可以投入的提示 */
	TextView bottomHint;

	/** 立即加入 */
	public Button investButton;
	/** 提前退出/马上理财按钮 */
	public Button exitButton;

	/** 计划说明和计划安排标签 */
	TextView introTab;
	TextView guaranteeTab;
	/** 计划细节内容 */
	TextView contentView;

	View introIndicator;
	View guaranteeIndicator;

	/** 初始页面高度，用于判断软键盘是否弹出 */
	int viewHeight;

	/**
	 * Both stay null unless the activity flag matches in onProductLoaded. InvestClickListener
	 * checks the quota only when it is non-empty.
	 */
	String remainingQuota;
	String perPersonLimit;

	/**
	 * 加载计划详情
	 */
	void requestProductInfo(String id) {
		// 配置请求参数
		fortuneRequestTag = ApiUrls.getFortuneProductInfo(id,
				UserPrefs.loggedIn ? String.valueOf(UserPrefs.restoreUser(getActivity()).userId) : "");

		// When logged out, the user id part is an empty string. The tag is stored so
		// handleResponse can recognise the reply, and the requester is created before load is
		// called.
		ensureRequester();
		// 发起请求
		requester.load(fortuneRequestTag);
	}

	public static ProductInfoFragment newInstance(Bundle arguments) {

		final ProductInfoFragment instance = new ProductInfoFragment();

		// A null Bundle leaves no arguments, so onCreate skips every field. The screen then acts
		// as an unbought plan with a null productId.
		if (arguments != null) {
			instance.setArguments(arguments);
		}

		return instance;
	}

	/**
	 * 初始化请求加载器
	 */
	private void ensureRequester() {
		// Created once on first use and reused for both requests; results come back through this
		// fragment's HttpCallback methods.
		if (requester == null) {
			requester = new ContentLoader(getActivity());
			requester.setCallback(this);
		}
	}

	/**
	 * 加载30天计划的产品id
	 */
	private void requestBalance() {
		// The reply is a FortuneProductResponse carrying the plan id, which onComplete then loads.
		balanceRequestTag = ApiUrls.getThirtyDaysProductInfo();
		ensureRequester();
		requester.load(balanceRequestTag);
	}

	@Override
	public Object handleResponse(String json, String tag) {

		final BaseResponse resp;

		// Empty JSON or an unknown tag yields null, which onComplete ignores. The tag is tested
		// against the product tag first.
		if (!TextUtils.isEmpty(json)) {
			if (tag.equals(fortuneRequestTag)) {
				resp = FortuneAccountResponse.parse(json);
			} else if (tag.equals(balanceRequestTag)) {
				resp = FortuneProductResponse.parse(json);
			} else {
				resp = null;
			}
		} else {
			resp = null;
		}

		return resp;
	}

	public void showProductDetails(FortuneProduct fortuneProduct) {
		StringBuffer sb = new StringBuffer();
		// 计划金额
		String strPlanAmount = AppUtils.formatNumber(
				fortuneProduct.planAmount, "0.00");
		// planAmount keeps the "0.00" form, which InvestClickListener parses as the upper limit;
		// the text below shows the "0" form.
		planAmount = strPlanAmount;
		// 提前退出费率
		String earlyExitRate = ChannelUtils
				.normalizeValue(fortuneProduct.earlyExitRate);
		if (!TextUtils.isEmpty(earlyExitRate)) {
			// The rate is a fraction turned into a truncated whole percent: "0.015" gives 1, shown
			// as "1%". An empty value shows "0%".
			double rate = AppUtils.parseDoubleSafe(earlyExitRate);
			earlyExitRate = String.valueOf((int) (rate * 100));
		} else {
			earlyExitRate = "0";
		}
		earlyExitRate += "%";
		strPlanAmount = AppUtils.formatNumber(fortuneProduct.planAmount, "0");

		// A null productType means a plan not yet bought: the text shows the fixed 100 minimum and
		// the plan's end date, and the agreement link is hidden.
		if (productType == null) {
			String redempDataStr = ChannelUtils.normalizeValue(fortuneProduct.redempDataStr);
			sb.append("加入金额:").append("\t").append("100元起投").append("\n");
			sb.append("计划金额:").append("\t").append(strPlanAmount).append("元").append("\n");
			sb.append("到期日期:").append("\t").append(redempDataStr).append("\n");
			sb.append("提前退出费用:").append("\t").append("加入金额*").append(earlyExitRate);
			profitDetailView.setVisibility(View.GONE);
		} else {
			String strInvestAmount = AppUtils.formatAmount(
					investAmount, "0");
			String strExpectedProfit = AppUtils
					.formatTwoDecimals(expectedProfit);
			String strTransDateStr = ChannelUtils.normalizeValue(transDataStr);
			String strOrderNo = ChannelUtils.normalizeValue(orderNo);
			String strDueDateStr = ChannelUtils.normalizeValue(dueDate);

			// 使用传入的加入日期和到期日期
			releaseDate = strTransDateStr;
			// Bought plans override the dates stored by onProductLoaded, so the agreement page
			// shows the user's own join and due dates.
			redemptionDate = strDueDateStr;

			if (productType.equals("1")) {
				sb.append("加入金额:").append("\t").append(strInvestAmount).append("元").append("\n");
				sb.append("预期收益:").append("\t").append(strExpectedProfit).append("\n");
				sb.append("加入时间:").append("\t").append(strTransDateStr).append("\n");
				sb.append("到期日期:").append("\t").append(strDueDateStr).append("\n");
				sb.append("提前退出费用:").append("\t").append("加入金额*").append(earlyExitRate);
			} else if (productType.equals("0")) {
				sb.append("加入金额:").append("\t").append(strInvestAmount).append("元").append("\n");
				sb.append("预期收益:").append("\t").append(strExpectedProfit).append("\n");
				// The order number appears only when there is no red packet and showOrder is
				// false; the last branch uses the same rule.
				if(TextUtils.isEmpty(redAmount)){
					if(!showOrder){
						sb.append("订单号:").append("\t").append(strOrderNo).append("\n");
					}
				}
				sb.append("加入时间:").append("\t").append(strTransDateStr).append("\n");
				sb.append("到期日期:").append("\t").append(strDueDateStr).append("\n");
				sb.append("提前退出费用:").append("\t").append("加入金额*").append(earlyExitRate);
			} else {
				// Types other than "1" and "0" show earned rather than expected profit and an exit
				// date, with no early-exit fee line.
				sb.append("加入金额:").append("\t").append(strInvestAmount).append("元").append("\n");
				sb.append("已获收益:").append("\t").append(strExpectedProfit).append("\n");
				if(TextUtils.isEmpty(redAmount)){
					if(!showOrder){
						sb.append("订单号:").append("\t").append(strOrderNo).append("\n");
					}
				}
				sb.append("加入时间:").append("\t").append(strTransDateStr).append("\n");
				sb.append("退出日期:").append("\t").append(strDueDateStr).append("\n");
			}
			profitDetailView.setVisibility(View.VISIBLE);
		}
		profitView.setText(sb.toString());
	}

	public void onProductLoaded(FortuneAccount account) {
		// 结束下拉刷新
		refreshLayout.onRefreshComplete();

		// 获取可用余额
		String avlBal = ChannelUtils.normalizeValue(account.avlBal);
		// An empty balance counts as 0, so FillMaxAmountListener then fills in "0".
		if (!TextUtils.isEmpty(avlBal)) {
			double d = AppUtils.parseDoubleSafe(avlBal);
			availableBalance = d;
		} else {
			availableBalance = 0;
		}

		FortuneProduct fortuneProduct = account.fortuneProduct;

		// Bought plans pass their own amount and profit to the depiction view; unbought plans pass
		// only the product.
		if (productType != null) {
			depictView.bindPlan(fortuneProduct, productType, investAmount, expectedProfit);
		} else {
			depictView.setFortuneProductVo(fortuneProduct);
		}

		//名称
		productName = ChannelUtils.normalizeValue(fortuneProduct.investName);
		// 年化率
		annualRate = fortuneProduct.annualRate;
		// 奖励收益率
		rewardRate = fortuneProduct.rewadRate;
		// productRate, the annual plus the reward rate, feeds IncomeTextWatcher.
		// showProductDetails runs after these assignments and, for bought plans, replaces
		// redemptionDate and releaseDate again.
		productRate = PreciseMath.add2(fortuneProduct.annualRate,fortuneProduct.rewadRate);
		// 投资期限
		timeLimit = fortuneProduct.timeLimit;
		// 赎回日期
		redemptionDate = fortuneProduct.redempDataStr;
		// 发行日期 
		releaseDate = fortuneProduct.releaseDateStr;
		

		// 加载计划详情
		showProductDetails(fortuneProduct);

		// 产品流水号
		String folwId = fortuneProduct.folwId;

		// Types "0" and "2" show the exit module. Otherwise the two listed flow ids hide the join
		// module, and an unbought plan shows the join module only when logged in.
		if ("0".equals(productType) || "2".equals(productType)) {
			// 显示提前退出模块
			if (!earlyExitLayout.isShown()) {
				earlyExitLayout.setVisibility(View.VISIBLE);
			}

		} else if ("13000003".equals(folwId) || "13000001".equals(folwId)) {
			// 指定流水号的产品:隐藏加入模块
			if (recommendLayout.isShown()) {
				recommendLayout.setVisibility(View.GONE);
			}

		} else if ((productType == null) && !recommendLayout.isShown()) {
			// 已登录时显示加入模块
			if (UserPrefs.loggedIn) {
				recommendLayout.setVisibility(View.VISIBLE);
			}
		}

		// 没有使用预约红包
		if (TextUtils.isEmpty(redAmount)) {
			// 显示账户余额提示
			String strAvlBal = "账户余额:" + "\t"
					+ AppUtils.formatInteger(avlBal) + "元";
			// Without a red packet, the hint shows the balance through formatInteger in light
			// gray.
			amountInput.setHint(strAvlBal);
			amountInput.setHintTextColor(getResources().getColor(
					R.color.lightgray));
		} else {
			// 显示预约红包金额
			String amt = String.valueOf((int)Double.parseDouble(redAmount));
			// The red packet amount is truncated to whole yuan, so "500.0" gives "500". The field
			// is then locked, so InvestClickListener uses exactly that amount. A non-numeric value
			// throws, and the catch in onComplete prints it.
			amountInput.setText(amt);
			amountInput.setEnabled(false);
		}
		
		if("03000".equals(isCommon) || "030001".equals(isCommon)){
			// 对应活动的限制
			remainingQuota = ChannelUtils.normalizeValue(fortuneProduct.customerSurplus);
			perPersonLimit = ChannelUtils.normalizeValue(fortuneProduct.activityLimit);
		}
	}

	@Override
	public void onError(Exception e) {
		// 结束下拉刷新并提示加载失败
		refreshLayout.onRefreshComplete();
		// The refresh spinner stops in every case, but the toast needs an attached activity.
		if (getActivity() != null) {
			Toast.makeText(getActivity(), "加载失败,请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onComplete(Object response, String tag) {
		if (response != null) {
			try {
				if (response instanceof FortuneAccountResponse) {
					FortuneAccountResponse resp = (FortuneAccountResponse) response;
					// A response whose success flag is false is dropped without any message.
					if (resp.success) {
						FortuneAccount account = resp.fortuneAccount;
						onProductLoaded(account);
					}
				} else if (response instanceof FortuneProductResponse) {
					FortuneProductResponse resp = (FortuneProductResponse) response;
					if (resp.success) {
						String id = ChannelUtils.normalizeValue(resp.fortuneProductId);
						// A non-empty 30-day id is saved and chains into a plan request. An empty
						// one shows an alert whose button runs FinishRunnable.
						if (!TextUtils.isEmpty(id)) {
							// 保存计划id
							productId = id;
							// 拉取计划数据
							requestProductInfo(id);
						} else {
							// 30天计划暂未发布
							MessageUtil
									.showAlertWithAction(
											getActivity(),
											"指尖计划-30天待发布,请稍后进行体验!",
											"确定", new FinishRunnable(this));
						}
					}
				}
			} catch (Exception e) {
				// Any exception from parsing or binding is printed and swallowed, and the screen
				// stays as it was.
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		Bundle args = new Bundle();
		// Only contractRow is compared; every other row click, which here means guaranteeRow,
		// opens the guarantee guide with type 2.
		if (v == contractRow) {
			args.putInt("contract_type", 4);
			// 计划简介
			YZContentScreen.launch(getActivity(),
					ContractContentFragment.fragmentId, args);
		}else {
			// 计划保障
			args.putInt(ProjectGuideFragment.guideTypeKey, 2);
			args.putString(ProjectGuideFragment.guideValueKey, "计划保障");
			YZContentScreen.launch(getActivity(),
					ProjectGuideFragment.typeId, args);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing keys leave the fields null or false, and a null productType keeps the unbought
		// layout.
		Bundle bundle = getArguments();
		if(bundle != null){
			// 计划id
			productId = bundle.getString("fortuneProductId");
			productType = bundle.getString("product_type");
			orderNo = bundle.getString("order_no");
			// 加入时间
			transDataStr = bundle.getString("trans_data_str");
			// 到期时间
			dueDate = bundle.getString("due_date");
			// 加入金额
			investAmount = bundle.getString("invest_amount");
			// 用户投资id
			investId = bundle.getString("invest_id");
			// 预期收益/收益
			expectedProfit = bundle.getString("exprofit");
			// 预约红包的amt
			redAmount = bundle.getString("redAmt");
			// 预约红包id
			redPackageId = bundle.getString("redPackageId");
			// 是否隐藏订单号
			showOrder = bundle.getBoolean("show_order");
			// 活动标识
			isCommon = bundle.getString("isCommon");
		}
	};
	
	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// All views are looked up before any listener is attached, because the listeners
		// dereference these fields.
		View view = inflater.inflate(R.layout.product_info_layout, null);
		refreshLayout = (PullToRefreshScrollView) view
				.findViewById(R.id.refresh_scroll_view);
		refreshLayout.setScrollingWhileRefreshingEnabled(false);
		refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshLayout.setOnRefreshListener(new PullRefreshListener(this));
		
		depictView = (LiCaiPlanDepictView) view
				.findViewById(R.id.plan_depict_lcpdv);
		profitView = (TextView) view
				.findViewById(R.id.product_profit_view);
		contractRow = (BiLineRow) view.findViewById(R.id.product_contract_row);
		guaranteeRow = (BiLineRow) view
				.findViewById(R.id.product_guarantee_row);

		recommendLayout = (LinearLayout) view
				.findViewById(R.id.product_recommend_layout);
		earlyExitLayout = (LinearLayout) view
				.findViewById(R.id.product_early_exit_layout);
		amountInput = (EditText) view.findViewById(R.id.product_amount_input);
		expectedProfitView = (TextView) view
				.findViewById(R.id.product_expected_profit);
		bottomHint = (TextView) view
				.findViewById(R.id.product_input_bottom_hint);
		investButton = (Button) view.findViewById(R.id.product_invest_button);
		exitButton = (Button) view.findViewById(R.id.product_exit_button);

		introTab = (TextView) view.findViewById(R.id.product_introduce_tab);
		guaranteeTab = (TextView) view.findViewById(R.id.product_guarantee_tab);
		contentView = (TextView) view.findViewById(R.id.product_content_view);

		introIndicator = view.findViewById(R.id.product_introduce_indicator);
		guaranteeIndicator = view.findViewById(R.id.product_guarantee_indicator);

		// ////////////////////////////监听事件////////////////////////////
		introTab.setOnClickListener(new TabClickListener(this));
		guaranteeTab.setOnClickListener(new TabClickListener(this));
		contractRow.setName("计划简介");
		guaranteeRow.setName("计划保障");
		// 已购买的计划
		if(productType != null){
			
			// Sets the first module visibility by type; onResume and onProductLoaded set it again
			// later.
			if("1".equals(productType)){
				
				recommendLayout.setVisibility(View.GONE);
				earlyExitLayout.setVisibility(View.GONE);
				
			}else if("0".equals(productType)){
				
				recommendLayout.setVisibility(View.GONE);
				earlyExitLayout.setVisibility(View.VISIBLE);
				exitButton.setText("提前退出");
				
			}else{
				
				recommendLayout.setVisibility(View.GONE);
				earlyExitLayout.setVisibility(View.VISIBLE);
				exitButton.setText("马上理财");
			}
		}
		
		bottomHint.setOnClickListener(new FillMaxAmountListener(this));
		investButton.setOnClickListener(new InvestClickListener(this));
		exitButton.setOnClickListener(new LoginClickListener(this));
		amountInput.addTextChangedListener(new IncomeTextWatcher(this));
		// Every layout pass of the input's tree calls KeyboardLayoutListener, which needs
		// viewHeight to be 0 before the first pass.
		amountInput.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
		contractRow.setOnIBListener(this);
		guaranteeRow.setOnIBListener(this);

		profitDetailView = (TextView) view.findViewById(R.id.product_profit_detail);
		String str = profitDetailView.getText().toString();
		// The whole existing link text becomes one clickable AgreementSpan2. LinkMovementMethod is
		// what delivers taps to the span.
		SpannableString ss = new SpannableString(str);
		ss.setSpan(new AgreementSpan2(this), 0, str.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		profitDetailView.setText(ss);
		profitDetailView.setMovementMethod(LinkMovementMethod.getInstance());

		// The introduction text is shown by default; it is the same asset TabClickListener loads
		// for introTab.
		String content = ChannelUtils.readText(ChannelUtils.openAsset(getActivity(), "program_description.txt"));
		contentView.setText(content);

		return view;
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
		// 按登录状态显示模块
		if (UserPrefs.loggedIn) {
			recommendLayout.setVisibility(View.GONE);
			earlyExitLayout.setVisibility(View.GONE);
		} else {
			recommendLayout.setVisibility(View.GONE);
			earlyExitLayout.setVisibility(View.VISIBLE);
		}
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
		
		// 未使用预约红包时直接加载详情
		if (TextUtils.isEmpty(redAmount)) {
			requestProductInfo(productId);
		} else {
			// With a red packet and showOrder false, the 30-day plan id is fetched first, and
			// productId is replaced by it.
			if (showOrder) {
				requestProductInfo(productId);
			} else {
				// 获取30天计划的产品id
				requestBalance();
			}
		}
		// Clearing the field also triggers IncomeTextWatcher.
		amountInput.setText("");
	}
}
