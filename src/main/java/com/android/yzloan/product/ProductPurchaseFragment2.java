/*
 * Shows a purchase confirmation for one product whose details come from the fragment arguments,
 * works out the expected profit, and submits the purchase with the entered pay password. On each
 * resume it asks for the user's bank cards of type "1" and treats a non-empty list as having a pay
 * password. Both requests share one ContentLoader; handleResponse tells replies apart by matching
 * the URL against the stored request strings, and onComplete shows alerts whose confirm actions
 * are FinishAndOpenScreenTask, ActionRunnable or PasswordSettingTask.
 */
package com.android.yzloan.product;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.appstate.UserInfo;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.fragment.BankCardListFragment;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.util.MessageUtil;
import com.android.yzloan.util.PreciseMath;
import com.android.yzloan.view.YZContentScreen;
import com.android.yzloan.yzloan.model.BankAccountListResponse;
import com.android.yzloan.yzloan.model.BaseResponse;
import com.android.yzloan.yzloan.model.StatusFlagResponse;
import com.umeng.analytics.MobclickAgent;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;
import qualalio.android.b89.util.ChannelUtils;

public class ProductPurchaseFragment2 extends BaseFragment implements
		HttpCallback {
	private final String TAG = "ProductPurchaseFragment";
	public static final int REQUEST_CODE = ProductPurchaseFragment2.class
			.hashCode();

	/**
	 * Package-private, like the name and date fields, because AgreementSpan3 reads them to fill
	 * the agreement screen.
	 */
	TextView timeLimitView;
	private TextView redemptionView;
	TextView investAmountView;
	TextView expectedProfitView;
	private TextView titleView;
	private CheckBox agreementCheckBox;
	private EditText passwordInput;
	private Button confirmButton;
	private TextView nameView;
	private TextView annualRateView;
	private TextView rewardRateView;
	// 产品rate
	private double rate;
	// 年化收益
	private double annualRate;
	// 奖励收益率
	private double rewardRate;
	// 预期收益
	private String expectedProfit;
	private String timeLimit;
	private String investAmount;
	private String redAmount;
	private String redPackageId;
	private String productId;
	String productName;
	// 放款日
	String releaseDate;
	// 到期赎回日
	String redemptionDate;
	// 用户的支付密码设置状态
	private boolean hasPayPassword;
	private ContentLoader httpRequest;
	/**
	 * URLs of the last purchase and password-state requests; handleResponse compares the reply's
	 * URL to these to choose a parser.
	 */
	private String purchaseRequest;
	private String passwordRequest;

	public static ProductPurchaseFragment2 newInstance(Bundle args) {
		ProductPurchaseFragment2 f = new ProductPurchaseFragment2();
		if (args != null)
			f.setArguments(args);
		return f;
	}

	/**
	 * Builds the shared loader on first use and registers this fragment as its callback, so every
	 * response comes back through handleResponse and onComplete.
	 */
	private void ensureHttp() {
		if (httpRequest == null) {
			httpRequest = new ContentLoader(getActivity());
			httpRequest.setCallback(this);
		}
	}

	/**
	 * Checks run in a fixed order and stop at the first failure: agreement ticked, product id
	 * present, pay password set, password not empty, length from 6 to 20. A 5-character password,
	 * for example, shows the format message and sends nothing.
	 */
	final void submitPurchase() {
		// 阅读并同意条约
		if (!agreementCheckBox.isChecked()) {
			MessageUtil.showAlert(getActivity(), getString(R.string.dialog_title_msg),
					"请先阅读并同意" + getString(R.string.protocol) + "!");
			return;
		}

		String pwdStr = passwordInput.getText().toString();
		if (TextUtils.isEmpty(productId)) {
			MessageUtil.showMessage(getActivity(), "未获得理财产品名称,请重新选择");

		} else if (!hasPayPassword) {
			// 未设置银行卡
			MessageUtil.showAlertWithAction(getActivity(),
					"请先设置支付密码", "确定", new PasswordSettingTask(this));
		} else if (TextUtils.isEmpty(pwdStr)) {
			MessageUtil.showMessage(getActivity(), "支付密码不能为空");
		} else if (pwdStr.length() < 6 || pwdStr.length() > 20) {
			MessageUtil.showMessage(getActivity(),
					getString(R.string.format_reg_password));
		} else {
			UserInfo user = UserPrefs.currentUser;
			pwdStr = ChannelUtils.encode(pwdStr);
			// A red packet is used only when redAmt was passed; with none, useRed is "0" and the
			// packet id is sent as an empty string.
			String useRed = TextUtils.isEmpty(redAmount) ? "0" : "1";
			String redId = useRed.equals("0") ? "" : redPackageId;
			purchaseRequest = ApiUrls.purchaseFortuneProduct(productId,
					String.valueOf(user.userId), investAmount, pwdStr, redId,
					useRed);
			ensureHttp();
			httpRequest.load(purchaseRequest);
		}
	}

	/**
	 * Lists the user's bank cards of type "1" by POST; onComplete reads a non-empty list as a set
	 * pay password.
	 */
	private void queryPayPasswordState() {
		UserInfo user = UserPrefs.currentUser;
		passwordRequest = ApiUrls.listBankCardsByType(
				String.valueOf(user.userId), "1");
		ensureHttp();
		httpRequest.loadWithMethod(passwordRequest, "http_post");
	}

	final void openPasswordSetting() {
		YZContentScreen.launch(getActivity(), BankCardListFragment.classId);
	}

	@Override
	public Object handleResponse(String response, String requestUrl) {
		BaseResponse result = null;

		if (!TextUtils.isEmpty(response)) {
			if (requestUrl.equals(purchaseRequest)) {
				result = StatusFlagResponse.parse(response);
			} else if (requestUrl.equals(passwordRequest)) {
				result = BankAccountListResponse.parse(response);
			}
		}

		return result;
	}

	@Override
	public void onError(Exception exception) {
		MessageUtil.showMessage(getActivity(), "网络异常,请稍后重试");
	}

	@Override
	public void onComplete(Object result, String tag) {
		if (result != null) {
			try {
				// On failure the server's status picks the follow-up in ActionRunnable, e.g.
				// status 3 sends the user to password setting after the alert.
				if (result instanceof StatusFlagResponse) {

					StatusFlagResponse ar = (StatusFlagResponse) result;
					if (ar.success) {
						MessageUtil.showAlertWithAction(getActivity(),
								ar.message, "确定",
								new FinishAndOpenScreenTask(this));
					} else {
						int status = ar.status;
						MessageUtil.showAlertWithAction(getActivity(),
								ar.message, "确定", new ActionRunnable(this,
										status));
					}
				} else if (result instanceof BankAccountListResponse) {
					BankAccountListResponse bar = (BankAccountListResponse) result;

					// An unsuccessful reply leaves hasPayPassword as onResume set it, false.
					if (bar.success) {
						if (bar.banks.size() > 0) {
							hasPayPassword = true;
						} else {
							hasPayPassword = false;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are read once here; without them every field keeps its default, so productId
		// is null and submitPurchase refuses to buy.
		Bundle args = getArguments();
		if (args != null) {
			productId = args.getString("fortuneProductId");
			productName = args.getString("product_investName");
			rate = args.getDouble("product_rate");
			annualRate = args.getDouble("product_annualRate");
			rewardRate = args.getDouble("product_rewadRate");
			timeLimit = args.getString("product_timelimit");
			releaseDate = args.getString("product_releaseDateStr");
			redemptionDate = args.getString("product_redempdatastr");
			// 产品的投资总额
			investAmount = args.getString("product_investamount");
			redAmount = args.getString("redAmt");
			redPackageId = args.getString("redPackageId");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fortune_product_purchase2, null);

		nameView = (TextView) layout.findViewById(R.id.tv_product_name);
		annualRateView = (TextView) layout.findViewById(R.id.tv_product_aror);
		rewardRateView = (TextView) layout.findViewById(R.id.tv_product_rror);
		timeLimitView = (TextView) layout.findViewById(R.id.tv_product_time);
		redemptionView = (TextView) layout.findViewById(R.id.tv_product_redemp);
		investAmountView = (TextView) layout
				.findViewById(R.id.tv_product_total);
		expectedProfitView = (TextView) layout
				.findViewById(R.id.tv_product_exrevenue);

		agreementCheckBox = (CheckBox) layout.findViewById(R.id.cb_agree);
		titleView = (TextView) layout.findViewById(R.id.tv_agreement_label);
		passwordInput = (EditText) layout.findViewById(R.id.et_repayment_pwd);
		confirmButton = (Button) layout.findViewById(R.id.btn_apply);

		// The whole label becomes one clickable span; LinkMovementMethod is what lets the TextView
		// pass the tap on to AgreementSpan3.
		String sourceStr = titleView.getText().toString();
		SpannableString spanStr = new SpannableString(sourceStr);
		spanStr.setSpan(new AgreementSpan3(this), 0, sourceStr.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleView.setText(spanStr);
		titleView.setMovementMethod(LinkMovementMethod.getInstance());

		nameView.setText(productName);
		// Rates arrive as fractions and are shown as percentages, e.g. annualRate 0.065 becomes
		// 6.5 with pattern "0.#" and a "%" suffix.
		annualRateText = AppUtils.formatAmount(annualRate * 100.0, "0.#") + "%";
		annualRateView.setText(annualRateText);
		// A whole reward percentage is shown without decimals, e.g. 0.02 gives "2%", while 0.025
		// gives about 2.5 and is formatted with pattern "0.0".
		double rw = rewardRate * 100;
		rewardRateText = rw % 1 == 0 ? (int) rw + ""
				: AppUtils.formatAmount(String.valueOf(rewardRate * 100.0),
						"0.0");
		rewardRateText += "%";
		rewardRateView.setText(rewardRateText);
		timeLimitView.setText(timeLimit + "天");
		redemptionView.setText(redemptionDate);
		investAmountView.setText(investAmount + "元");

		// 预期收益 = 利率 * 投资金额 * 天数 / 360
		double r = AppUtils.parseDoubleSafe(String.valueOf(rate));
		double m = AppUtils.parseDoubleSafe(investAmount);
		double d = AppUtils.parseDoubleSafe(timeLimit);
		expectedProfit = AppUtils
				.formatTwoDecimals(String.valueOf(PreciseMath.divide2(
						PreciseMath.multiply2(PreciseMath.multiply2(r, m), d),
						360.0)));
		expectedProfitView.setText(expectedProfit + "元");

		confirmButton.setOnClickListener(new PurchaseClickListener(this));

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
		// The state is reset and re-queried on every resume, so a card added after
		// openPasswordSetting is seen on return; until the reply arrives, submitPurchase asks the
		// user to set a password.
		hasPayPassword = false;
		queryPayPasswordState();
	}

	/**
	 * Filled in onCreateView and read by AgreementSpan3.
	 */
	String annualRateText;
	String rewardRateText;
}
