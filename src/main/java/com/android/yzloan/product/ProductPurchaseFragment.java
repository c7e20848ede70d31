/*
 * Screen that shows an investment's early-exit details and submits the exit. onCreate reads the
 * investment id, and onCreateView binds the views and requests the details. One shared
 * ContentLoader reports both requests back to handleResponse and onComplete. Each request's URL is
 * kept in a field and used as its tag, so handleResponse picks InvestResult or ActionResult by
 * comparing the tag, and onComplete then branches on the result's type. A confirmed exit that
 * succeeds shows an alert whose action finishes the screen.
 */
package com.android.yzloan.product;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.appstate.UserInfo;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.util.MessageUtil;
import com.android.yzloan.yzloan.model.ActionResult;
import com.android.yzloan.yzloan.model.BaseResponse;
import com.android.yzloan.yzloan.model.InvestInfo;
import com.android.yzloan.yzloan.model.InvestResult;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;
import qualalio.android.b89.util.ChannelUtils;

public class ProductPurchaseFragment extends BaseFragment implements HttpCallback {
  /**
   * The Class object's hash code is identity-based, so it can differ between runs of the process.
   */
  public static final int CLASS_TAG_HASH = ProductPurchaseFragment.class.hashCode();

  private final String logTag = "ProductPurchaseFragment";
  /**
   * Read from the "invest_id" argument. It stays null when newInstance got no bundle, and
   * submitPurchase then stops with a message.
   */
  private String investId;
  /**
   * The two request URLs double as response tags. lockedAmount and returnAmount hold the last
   * formatted profit and fee.
   */
  private String purchaseQuery, detailQuery, lockedAmount, returnAmount;

  private TextView incomeView, amountView, periodView, daysView, rateView, interestView;

  private TextView principalView, lockedView, returnView, redAmountView, activityView;

  private CheckBox agreeCheckBox;

  private TextView agreementText;

  private Button submitButton;

  private ContentLoader requester;

  public static ProductPurchaseFragment newInstance(Bundle args) {
    ProductPurchaseFragment productPurchaseFragment = new ProductPurchaseFragment();
    if (args != null) {
      productPurchaseFragment.setArguments(args);
    }
    return productPurchaseFragment;
  }

  /**
   * Creates the loader on first use and reuses it afterwards, so both requests report to this
   * fragment's callbacks.
   */
  private void initRequester() {
    if (requester == null) {
      requester = new ContentLoader(getActivity());
      requester.setCallback(this);
    }
  }

  /**
   **点击退出按钮，请求退出接口
   */
  final void submitPurchase() {
    // 验证数据
    if (TextUtils.isEmpty(investId)) {
      MessageUtil.showMessage(getActivity(), "未获得投资信息ID,请重新选择");
      return;
    }

    // The exit is refused until the agreement box is ticked, with an alert titled by the protocol
    // hint.
    if (!agreeCheckBox.isChecked()) {
      MessageUtil.showAlert(getActivity(), getString(R.string.exit_protocol_hint),
          "请先阅读并同意提前退出协议!");
      return;
    }

    // Requires a current user, because userId is read from it directly.
    UserInfo user = UserPrefs.currentUser;
    // Stored before loading, so handleResponse can recognise this request by its tag.
    this.purchaseQuery = ApiUrls.earlyRedemption(investId, String.valueOf(user.userId));

    initRequester();
    requester.load(purchaseQuery);
  }

  /**
   ** 向服务器请求投资信息详情，进行界面填充
   */
  private void requestDetail() {
    UserInfo user = UserPrefs.currentUser;
    // Same pattern as submitPurchase: the URL is saved as detailQuery, so its response is parsed
    // as InvestResult.
    this.detailQuery =
        ApiUrls.earlyRedemptionInfo(this.investId, String.valueOf(user.userId));

    initRequester();
    requester.load(this.detailQuery);
  }


  @Override
  public Object handleResponse(String responseJson, String queryTag) {
    BaseResponse result = null;

    // An empty body, or a tag that matches neither saved URL, yields null, and onComplete ignores
    // null.
    if (!TextUtils.isEmpty(responseJson)) {

      if (queryTag.equals(this.detailQuery)) {
        result = InvestResult.parse(responseJson);
      } else if (queryTag.equals(this.purchaseQuery)) {
        result = ActionResult.parse(responseJson);
      }
    }

    return result;
  }

  @Override
  public void onError(Exception ex) {
    // Every network failure shows the same generic message, and no request is retried.
    MessageUtil.showMessage(getActivity(), "网络异常,请稍后重试");
  }

  @Override
  public void onComplete(Object result, String queryTag) {
    if (result == null)
      return;

    // Exceptions while filling the views, such as a missing investInfo, are caught and printed,
    // which leaves the fields set before the failure in place.
    try {

      if (result instanceof InvestResult) {
        InvestResult investResult = (InvestResult) result;
        if (!investResult.success)
          return;// 请求返回false就返回

        InvestInfo investInfo = investResult.investInfo;

        // 产品名称
        String productName = ChannelUtils.safeString(investInfo.investName);
        if (!TextUtils.isEmpty(productName)) {
          incomeView.setText(productName);
        }

        // Formatted by AppUtils.formatAmount with "0" as its second argument, then suffixed with
        // 元.
        String amountStr = AppUtils.formatAmount(String.valueOf(investInfo.planAmount), "0");
        amountView.setText(amountStr + "元");

        // 预期收益率
        String annualRate = ChannelUtils.toText(investInfo.annualRate);
        periodView.setText(annualRate);

        // 投资期限
        String timeLimit = ChannelUtils.safeString(investInfo.timeLimit);
        if (!TextUtils.isEmpty(timeLimit)) {
          daysView.setText(timeLimit + "天");
        }

        // The release date, with its suffix trimmed by AppUtils, is shown in rateView.
        String dateStr = AppUtils.trimSuffix(investInfo.releaseDataStr);

        rateView.setText(dateStr);

        String redemptionData = ChannelUtils.safeString(investInfo.redempData);
        interestView.setText(redemptionData);

        // 投资金额
        String investAmount = AppUtils.formatTwoDecimals(investInfo.investAmount);
        principalView.setText(investAmount + "元");

        // 当日收益
        lockedAmount = AppUtils.formatTwoDecimals(investInfo.profit);
        lockedView.setText(lockedAmount + "元");

        // 违约金
        returnAmount = AppUtils.formatTwoDecimals(investInfo.fee);
        returnView.setText(returnAmount + "元");

        // 可提现金额
        String canDrawal = AppUtils.formatTwoDecimals(investInfo.canDrawal);
        redAmountView.setText(canDrawal + "元");

        // Only the string "1" shows the red-package note. Any other value, including null, hides
        // it.
        if ("1".equals(investInfo.isFortuneRedPackageExp)) {
          activityView.setVisibility(View.VISIBLE);
        } else {
          activityView.setVisibility(View.GONE);
        }

      } else if (result instanceof ActionResult) {
        ActionResult actionResult = (ActionResult) result;
        String message = ChannelUtils.safeString(actionResult.message);
        // On success an empty message is replaced by a default text, and the alert's action runs
        // ExitFinishRunnable. On failure the server message is shown as it is, even when empty.
        if (actionResult.success) {
          if (TextUtils.isEmpty(message)) {
            message = "提前退出成功";
          }
          MessageUtil.showAlertWithAction(getActivity(), message, "确定", new ExitFinishRunnable(this));
        } else {
          MessageUtil.showMessage(getActivity(), message);
        }
      }
    } catch (Exception de) {
      de.printStackTrace();
    }

  }



  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    if (args != null) {
      this.investId = args.getString("invest_id");
    }
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // Inflated without a parent, so the layout_ attributes on the XML root are not resolved here.
    View view = inflater.inflate(R.layout.fragment_product_purchase, null);
    incomeView = (TextView) view.findViewById(R.id.tv_invest_income);
    amountView = (TextView) view.findViewById(R.id.tv_invest_amount);
    periodView = (TextView) view.findViewById(R.id.tv_invest_period);
    daysView = (TextView) view.findViewById(R.id.tv_invest_days);
    rateView = (TextView) view.findViewById(R.id.tv_add_income_date);
    interestView = (TextView) view.findViewById(R.id.tv_add_income_rate);
    principalView = (TextView) view.findViewById(R.id.tv_add_income_principal);
    lockedView = (TextView) view.findViewById(R.id.tv_add_income_todaylocked);
    returnView = (TextView) view.findViewById(R.id.tv_add_income_moneyreturned);
    redAmountView = (TextView) view.findViewById(R.id.tv_account_red_amount);
    activityView = (TextView) view.findViewById(R.id.tv_account_red_amount_des);
    agreeCheckBox = (CheckBox) view.findViewById(R.id.cb_agree_protocol);
    agreementText = (TextView) view.findViewById(R.id.tv_exit_protocol);
    submitButton = (Button) view.findViewById(R.id.btn_submit_exit);

    // The whole agreement text becomes one clickable span that opens the contract screen.
    SpannableString spanStr = new SpannableString(agreementText.getText().toString());
    spanStr.setSpan(new AgreementSpan(this), 0, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    agreementText.setText(spanStr);
    // LinkMovementMethod is needed for the span to receive taps.
    agreementText.setMovementMethod(LinkMovementMethod.getInstance());

    submitButton.setOnClickListener(new ExitClickListener(this));

    // Requested last, after every view is bound, because onComplete writes into these views.
    requestDetail();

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

  }
}
