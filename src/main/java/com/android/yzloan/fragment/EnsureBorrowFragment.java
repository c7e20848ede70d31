/*
 * Confirmation screen for a loan: it fetches the cost breakdown and repayment schedule for the
 * requested amount and term, shows them in two tables, and sends the borrow application once the
 * user has agreed. onCreate reads amount and term, onCreateView builds the views and starts the
 * detail request, and the confirm button's listener calls requestConfirm. Both requests share one
 * ContentLoader; handleResponse picks the parser by matching the URL against the two saved tags,
 * and onComplete branches on the parsed type.
 */
package com.android.yzloan.fragment;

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
import com.android.yzloan.appstate.DictRepository;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.util.MessageUtil;
import com.android.yzloan.widget.DynamicTable;
import com.android.yzloan.widget.DynamicTopTable;
import com.android.yzloan.yzloan.model.BaseResponse;
import com.android.yzloan.yzloan.model.CreditDetailResponse;
import com.android.yzloan.yzloan.model.DataRecord;
import com.android.yzloan.yzloan.model.DetailItem;
import com.android.yzloan.yzloan.model.VersionResponse;
import com.umeng.analytics.MobclickAgent;
import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;
import qualalio.android.b89.util.ChannelUtils;

public class EnsureBorrowFragment extends BaseFragment implements HttpCallback{

    public static final int fragmentId = EnsureBorrowFragment.class.hashCode();
    
    public static String titleText = "确认借款";
    
    private final String tag = "EnsureBorrowFragment";
    
    private ContentLoader requester;
	
	/**
	 * URLs of the two requests, used to route each response to its parser.
	 */
	private String borrowInfoRequestTag;
    private String confirmRequestTag;

	/**
	 * Factory method.
	 * @return the fragment instance
	 */
	public static EnsureBorrowFragment newInstance(Bundle args) {
		EnsureBorrowFragment fragment = new EnsureBorrowFragment();
		// Arguments are set even when null; onCreate then falls back to empty strings.
		fragment.setArguments(args);
		return fragment;
	}
	
	private DynamicTable detailTable; 								//明细表格
	private DynamicTopTable repaymentTable; 							//还款明细表格
	/**
	 * Package-private because ConfirmClickListener reads its checked state.
	 */
	CheckBox agreeCheckBox; 										//签订CheckBox
	private TextView agreementLink; 								//借款协议链接
	private Button confirmButton; 									//确认按钮

	/**
	 * Package-private because AgreementClickSpan reads them to open the agreement.
	 */
	String totalNumber,askAmount;//借款期限天数,借款金额
	
	public EnsureBorrowFragment() {}
	
	private void initRequester() {
		//创建数据请求器
		requester = new ContentLoader(getActivity());
		requester.setCallback(this);
	}

	/**
	 * 请求借款信息
	 */
	 private void requestBorrowInfo() {
		 // The URL is saved so that handleResponse can recognise the reply as a
		 // CreditDetailResponse.
		 String userId=String.valueOf(UserPrefs.currentUser.userId);
		 borrowInfoRequestTag = ApiUrls.creditCount(totalNumber, askAmount, userId, "T001");
		 requester.request(borrowInfoRequestTag);
	 }
	 
	 /**
	  * 请求确认借款
	  */
	 final void requestConfirm() {
		 // Called by ConfirmClickListener only after the agreement box is checked; the reply
		 // parses as VersionResponse.
		 String userId=String.valueOf(UserPrefs.currentUser.userId);
		 confirmRequestTag = ApiUrls.applyBorrower(askAmount, totalNumber,userId);
		 requester.request(confirmRequestTag);
	 }

	@Override
	public Object handleResponse(String response, String url) {
		// Empty replies or unknown URLs give null, which onComplete skips.
		BaseResponse result = null;
		if (!TextUtils.isEmpty(response)) {
			if (url.equals(borrowInfoRequestTag)) {
				result = CreditDetailResponse.parse(response);
			} else if (url.equals(confirmRequestTag)) {
				result = VersionResponse.parse(response);
			}
		}
		return result;
	}
	@Override
	public void onError(Exception e) {
		// The same network error message is shown whichever request failed.
		AppUtils.showNetworkError(getActivity());
	}

	@Override
	public void onComplete(Object result, String url) {
		if (result != null){
			try {
				if(result instanceof CreditDetailResponse){
					CreditDetailResponse info=(CreditDetailResponse) result;
					// A failed detail request shows the server message; confirming it runs
					// UpdateRunnable, which acts only if the reply asks for an update.
					if(!info.success){
						MessageUtil.showConfirm(getActivity(), "提示", info.message, "确定", new UpdateRunnable(this, info));
					}else{
						//清除表格
						detailTable.removeAllViews();
						
						// Each value is formatted as money with the yuan suffix; an empty discount
						// counts as 0.00.
						String strCreditLimit = info.creditInfo.totalAmount; //借款金额
						String strManageFee = info.creditInfo.servicePay; //管理费用
						String strCouponAmount = info.creditInfo.discountAmount; //优惠金额
						String strCreditRate = info.creditInfo.preAmount;
						String strActualAmount = ChannelUtils.nullToEmpty(info.creditInfo.realAmount);//到账金额
						
						// 处理原始值
						strCreditLimit = AppUtils.formatWithPattern(strCreditLimit, "0.00") + "元";
						strManageFee = AppUtils.formatWithPattern(strManageFee, "0.00") + "元";
						strCouponAmount = AppUtils.formatWithPattern(TextUtils.isEmpty(ChannelUtils.nullToEmpty(strCouponAmount)) ? "0.00" : strCouponAmount, "0.00") + "元";
						double moneyFee = ChannelUtils.parseRate(strCreditRate);
						strCreditRate = AppUtils.formatMoney(moneyFee) + "元";

						String strCashIn = ChannelUtils.nullToEmpty(info.creditInfo.cardNo); // 入账卡号
						strCashIn = AppUtils.maskMiddle(strCashIn);
						// When realAmount is empty, the formatted preAmount, with its suffix, is
						// shown as the actual amount.
						strActualAmount = TextUtils.isEmpty(strActualAmount) ? strCreditRate : strActualAmount;// 实际到账

						
						// 服务费用
						String serviceFee = ChannelUtils.nullToEmpty(info.creditInfo.serviceFee);
						// An empty service fee counts as 0 and is passed as the discount text of
						// the management fee row.
						serviceFee = TextUtils.isEmpty(serviceFee) ? "0" : serviceFee;
						double fee = AppUtils.parseDoubleSafe(serviceFee);
						serviceFee = AppUtils.formatMoney(fee);
						
						String[] tops = { "借款金额", "借款期限", "管理费用", "优惠金额", "实际到账", "入账卡号", "所属银行"};
						//填充不同业务，不同数据列表
						detailTable.addRow(tops[0], strCreditLimit,R.color.color_crystal);
						detailTable.addRow(tops[1], info.creditInfo.totalNumber+"天",R.color.color_crystal);
						detailTable.addRowWithDiscount(tops[2], strManageFee,R.color.color_crystal,serviceFee);//包含打折的
						detailTable.addRow(tops[3], strCouponAmount,R.color.color_crystal);
						detailTable.addRow(tops[4], strActualAmount,R.color.color_crystal);
						detailTable.addRow(tops[5], strCashIn,R.color.color_crystal);
						
						//所属银行
						String bankName = "";
						// The bank code is looked up in the dictionary; an unknown code leaves the
						// bank name empty.
						DataRecord record = DictRepository.findBankByCode(info.creditInfo.bankName);
						if (record != null) {
							bankName = ChannelUtils.nullToEmpty(record.dateText);
						}
						detailTable.addRow("所属银行", bankName, android.R.color.black);
						
						// The repayment table is rebuilt only when details are present; otherwise
						// its earlier rows stay.
						if (info.details != null) {
							String[] tops2 = {"期数", "还款金额(元)","到期日期"};
							repaymentTable.removeAllViews();
							repaymentTable.setTopLine(false);
							repaymentTable.setTops(tops2);
							for (int i = 0; i < info.details.size(); i++) {
								DetailItem item = (DetailItem) info.details.get(i);
								String times = "第" + item.period + "期"; // 期数
								String dRepayCorpus = item.amount;
								dRepayCorpus = TextUtils.isEmpty(ChannelUtils.nullToEmpty(dRepayCorpus)) ? "0.00" : dRepayCorpus;
								String dPunitive = item.penalty;
								dPunitive = TextUtils.isEmpty(ChannelUtils.nullToEmpty(dPunitive)) ? "0.00" : dPunitive;
								// Each period's amount is principal plus penalty, e.g. 100 and 2.5
								// give 102.5 before two-decimal formatting; an empty part counts
								// as 0.00.
								double dMoneyResult = AppUtils.parseDoubleSafe(dRepayCorpus) + AppUtils.parseDoubleSafe(dPunitive);
								String strRMB = ""+dMoneyResult;
								strRMB = AppUtils.formatTwoDecimals(strRMB);
								String endTime = String.valueOf(item.dueDate); // 到期日期
								
								//费率
								String rate = ChannelUtils.nullToEmpty(item.rate);
								// The rate is set before the row is added and reset to 0 after it,
								// so a period without a rate does not reuse the previous period's
								// rate.
								if (!TextUtils.isEmpty(rate)) {
									rate = AppUtils.formatTwoDecimals(rate);
									double rateDouble = AppUtils.parseDoubleSafe(rate);
									repaymentTable.setRate(rateDouble);
								}

								repaymentTable.addRow(times, strRMB, endTime);
								repaymentTable.setRate(0);
							}
						}
						
					}
				} else if (result instanceof VersionResponse) {
					VersionResponse receive = (VersionResponse) result;
					// A failed application shows one of three dialogs: an upgrade prompt when a
					// version flag is present, a plain message for code -1, or an alert that hands
					// the code to ShowDialogTask, with the generic server error text when the
					// message is empty.
					if (!receive.success) {
						if (!TextUtils.isEmpty(ChannelUtils.nullToEmpty(receive.versionCheckFlag))) {
							MessageUtil.showConfirm(getActivity(), "提示", receive.message, "确定", new UpgradeCheckTask(this, receive));
						} else {
							if (receive.code == -1) {
								MessageUtil.showMessage(getActivity(), receive.message);
							} else {
								int responseCode = receive.code;
								String defaultError = receive.message;
								defaultError = TextUtils.isEmpty(defaultError) ? getString(R.string.server_error) : defaultError;
								MessageUtil.showAlertWithAction(getActivity(), defaultError, "确定", new ShowDialogTask(this, responseCode));
							}
						}
					} else {
						// On success the server message is shown, and confirming it runs
						// FinishActivityTask.
						MessageUtil.showAlertWithAction(getActivity(), receive.message, "确定", new FinishActivityTask(this));
					}
				}
			} catch (Exception e) {
				// Any exception while filling the tables or showing dialogs is shown to the user
				// as text and printed.
				MessageUtil.showMessage(getActivity(), e.toString());
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments both values are empty strings; a bundle that lacks a key gives null
		// from getString.
		totalNumber = getArguments() != null ? getArguments().getString("totalNumber") : "";
		askAmount = getArguments() != null ? getArguments().getString("askAmount") : "";
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ensure_borrow_fragment, null);
		detailTable = (DynamicTable) view.findViewById(R.id.table_layout);
		repaymentTable = (DynamicTopTable) view.findViewById(R.id.repayment_detail_table_layout);
		agreeCheckBox = (CheckBox) view.findViewById(R.id.agree_checkBox);
		agreementLink = (TextView) view.findViewById(R.id.agreement_link);
		// The whole link text becomes one clickable span; LinkMovementMethod is needed for the
		// TextView to pass clicks to it.
		String html = agreementLink.getText().toString();
		SpannableString spannableString = new SpannableString(html);
		spannableString.setSpan(new AgreementClickSpan(this), 0, html.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		agreementLink.setText(spannableString);
		agreementLink.setMovementMethod(LinkMovementMethod.getInstance());
		confirmButton = (Button) view.findViewById(R.id.to_confirm_button);
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
        // The requester must exist before the first request, so these calls keep this order; the
        // detail request is sent each time the view is created.
        initRequester();
        requestBorrowInfo();
        return view;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onPageStart("EnsureBorrowFragment");
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("EnsureBorrowFragment");
	}
	
}
