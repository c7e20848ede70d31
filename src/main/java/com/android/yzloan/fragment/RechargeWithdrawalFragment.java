/*
 * Drives one screen that either recharges (mode 0) or withdraws (mode 1) money against a bound
 * bank card. Each resume posts a bank-list request to a shared ContentLoader. handleResponse
 * parses every reply by matching its tag against the stored request ids, and onComplete then
 * updates the card display, buttons and limits. A card picked on the list screen comes back
 * through onActivityResult, and the bankChanged flag keeps it over the list's default card.
 * Submitting validates the amount, then either opens a confirm screen or posts a recharge or
 * withdrawal request, keeping the submit button disabled until an error, a failed reply or a
 * failed payment. A successful recharge reply branches on the card's verify channel into a
 * web-view screen, the MobileSecurePayer flow (reported through onPaySuccess or onPayFailure), or
 * a closing alert.
 */
package com.android.yzloan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.WindowsManager;
import com.android.yzloan.appstate.DictRepository;
import com.android.yzloan.appstate.UserInfo;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.util.MessageUtil;
import com.android.yzloan.util.PayCallback;
import com.android.yzloan.util.PayResultHandler;
import com.android.yzloan.util.PreciseMath;
import com.android.yzloan.view.YZContentScreen;
import com.android.yzloan.yzloan.model.BankAccountListResponse;
import com.android.yzloan.yzloan.model.BankCard;
import com.android.yzloan.yzloan.model.BareResponse;
import com.android.yzloan.yzloan.model.BaseResponse;
import com.android.yzloan.yzloan.model.OrderResult;
import com.android.yzloan.yzloan.model.WithdrawLimitResult;
import com.umeng.analytics.MobclickAgent;
import com.yintong.pay.utils.MobileSecurePayer;

import java.math.BigDecimal;
import java.util.ArrayList;

import qualalio.android.b89.util.ChannelUtils;
import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;

public class RechargeWithdrawalFragment extends BaseFragment implements PayCallback, HttpCallback
{
	/**
	 * Taken from the class object's hash code, so it stays fixed for the life of the process;
	 * YZContentScreen.launch takes ids like this, as with RechargeConfirmFragment.FRAGMENT_ID
	 * below.
	 */
	public static final int FRAGMENT_ID = RechargeWithdrawalFragment.class.hashCode(); 
	/**
	 * These keys are matched exactly, leading space included; if a caller's Bundle uses any other
	 * spelling, getInt and getDouble in onCreate fall back to 0.
	 */
	public static String ARG_TYPE_KEY = " recharge_withdrawal_type";
	/**
	 * Read as a double from this fragment's arguments, but written as the raw input String into
	 * the bundles sent onward.
	 */
	public static String ARG_AMOUNT_KEY = " recharge_amount";
	/**
	 * Two-slot card summary: display bank name at index 0 and account number at index 1.
	 * updateBankCards and onActivityResult always fill it together with bankId.
	 */
	private String[] bankInfo;
	private String verifyChannel;
	private String accountName;
	private String bankName;
	private String bankId;
	private String cardNumber;
	private String bankShortName;
	/**
	 * Each request id is the string an ApiUrls call returned; it is handed to the loader and
	 * compared with the tag in handleResponse to choose the parser.
	 */
	private String queryRequestId;
	private String mobileNumber;

	private String rechargeRequestId;
	private String withdrawRequestId;
	
	private ContentLoader requestManager;
	/**
	 * Per-withdrawal ceiling as a whole-number string. It is replaced by a non-empty
	 * WithdrawLimitResult value, and submitPayment defaults it to "50000" while it is empty.
	 */
	private String singleLimit;

	/**
	 * Static, so every instance shares it. Only resolveOperationType changes it, and
	 * updateBankCards reads it, not mode, to decide whether the memo shows.
	 */
	public static String operationType = "充值";
	private String bankInfoRequestId;
	private String availableBalance;
	/**
	 * 0 means recharge and any other value means withdrawal, the same split that
	 * resolveOperationType and the amount labels use.
	 */
	private int mode;
	private final String pageName = "RechargeWithdrawalFragment";
	/**
	 * Withdrawable amount: available balance minus the 2.00 fee, floored at 0. It is set only in
	 * mode 1.
	 */
	private double accountBalance;
	private PayResultHandler payHelper;
	/**
	 * Set after a card is picked in onActivityResult; it makes updateBankCards keep that pick
	 * while its bankId still appears in the reloaded list.
	 */
	private boolean bankChanged;
	private double initialAmount;
	/**
	 * Package-visible because the click listeners call isShown on it to choose between submitting
	 * and adding a card; memoView is exposed for the same check.
	 */
	LinearLayout bankCardLayout;
	private LinearLayout passwordLayout;
	private TextView amountTitleView;
	private TextView balanceView;
	private TextView bankNameView;
	private TextView bankNumberView;
	private TextView modeLabelView;
	private TextView feeView;
	private TableRow feeRow;
	private FrameLayout rechargeLayout;
	private TextView hintView;
	private TextView confirmView;
	private TextView limitView;
	private EditText amountInput;
	private EditText passwordInput;
	private Button submitButton;
	TextView memoView;
	private Button addBankButton;
	private View dividerView;

	/**
	 * Example: mode 1 returns "提现" and also leaves that value in the shared static for every later
	 * reader.
	 */
	public static String resolveOperationType(int mode){
		if(mode == 0){
			operationType = "充值";
		}else{
			operationType = "提现";
		}
		return operationType;
	}

	/**
	 * Each call installs a new CardInOutRuleClickListener, replacing any listener already on the
	 * view.
	 */
	private void bindClickListener(TextView textView)
	{
		textView.setOnClickListener(new CardInOutRuleClickListener(this));
	}
	
	/**
	 * Only withdrawal mode queries a limit; the GET reply is parsed as WithdrawLimitResult and
	 * updates limitView and singleLimit in onComplete.
	 */
	private void queryWithdrawLimit(String bankId){
		if(mode == 1){
			queryRequestId = ApiUrls.getWithdrawalsAmount(String.valueOf(UserPrefs.currentUser.userId),bankId,"");
			ensureRequestManager();
			requestManager.requestGet(queryRequestId);
		}
	}
	
	/**
	 * 更新银行卡支付方式列表
	 * */
	private void updateBankCards(ArrayList banks)
	{
		// Row i holds card i's dictionary display name and its account number.
		String[][] bankDetails = new String[banks.size()][2];
		int bankCount = banks.size();
		if (bankCount != 0) {
			// A user-picked card wins. If its bankId is still in the list, the method returns
			// without touching the display or querying the limit; otherwise it clears the flag and
			// falls back to the default choice below.
			if (bankChanged) {
				boolean hasMatchingBank = false;
				for (int i = 0; i < bankCount; i++) {
					if (ChannelUtils.nullToEmpty(((BankCard) banks.get(i)).bankId).equals(bankId)) {
						hasMatchingBank = true;
						break;
					}
				}
				if (hasMatchingBank) {
					return;
				} else {
					bankChanged = false;
				}
			} 

			// Selects the first card whose application equals the code below and stops there. If
			// no card matches, the earlier selection fields and the card row's visibility stay as
			// they were.
			for (int i = 0; i < bankCount; i++) {
				bankDetails[i][0] = DictRepository
						.findBankOrEmpty(((BankCard) banks.get(i)).bankName).dateText;
				bankDetails[i][1] = ((BankCard) banks.get(i)).accNo;
				String bindType = ((BankCard) banks.get(i)).application;

				// The literal string "null" is treated the same as an empty value.
				if (!TextUtils.isEmpty(bindType)
						&& !bindType.equals("null")) { 
					if (bindType.equals("00430001")) {
						// Only the matching card sets bankId, so it stays in step with bankInfo.
						bankId = ChannelUtils
								.nullToEmpty(((BankCard) banks.get(i)).bankId);
						bankNameView.setText(bankDetails[i][0]);
						String bankNumber = AppUtils
								.maskMiddle(bankDetails[i][1]);
						bankNumberView.setText(bankNumber);
						bankInfo = new String[2];
						bankInfo[0] = bankDetails[i][0];
						bankInfo[1] = bankDetails[i][1];
						verifyChannel = ChannelUtils
								.nullToEmpty(((BankCard) banks.get(i)).verifyChannelNo);
						accountName = ChannelUtils
								.nullToEmpty(((BankCard) banks.get(i)).accName);
						cardNumber = ChannelUtils
								.nullToEmpty(((BankCard) banks.get(i)).cardNo);
						mobileNumber = ChannelUtils
								.nullToEmpty(((BankCard) banks.get(i)).mobile);
						bankShortName = ChannelUtils
								.nullToEmpty(((BankCard) banks.get(i)).shortBankName);
						bankName = ChannelUtils
								.nullToEmpty(((BankCard) banks.get(i)).bankName);
						bankCardLayout.setVisibility(View.VISIBLE);
						// The memo shows only when it is non-empty and the shared operationType is
						// recharge.
						if (((BankCard) banks.get(i)).memo != null
								&& !"".equals(((BankCard) banks.get(i)).memo)) {
							if (operationType.equals("充值")) {
								memoView.setVisibility(View.VISIBLE);
								memoView.setText(((BankCard) banks.get(i)).memo);
							} else {
								memoView.setVisibility(View.GONE);
							}
						} else {
							memoView.setVisibility(View.GONE);
						}
						break;
					}
				}
			}
			// Runs after the loop whether or not a card matched, using whatever bankId currently
			// holds.
			queryWithdrawLimit(bankId);
		}else{
			// An empty list hides the card row, so onComplete's isShown check takes the no-card
			// branch.
			bankCardLayout.setVisibility(View.GONE);
			memoView.setVisibility(View.GONE);
		}
	}

	private void updateModeView(int modeType)
	{
		bindClickListener(modeLabelView);
		// Withdrawal shows the limit text and the fee row; its fixed "2.00元" matches the 2.0 fee
		// subtracted in onCreateView.
		if (modeType == 0) {
			rechargeLayout.setVisibility(View.VISIBLE);
			amountTitleView.setText("充值金额");
			dividerView.setVisibility(View.GONE);
		} else {
			limitView.setVisibility(View.VISIBLE);
			amountTitleView.setText("提现金额");
			feeView.setText("2.00元");
			feeRow.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * With null arguments, onCreate falls back to recharge mode, a "0.00" balance and no preset
	 * amount.
	 */
	public static RechargeWithdrawalFragment newInstance(Bundle arguments)
	{
		RechargeWithdrawalFragment wrapper = new RechargeWithdrawalFragment();
		if (arguments != null) {
			wrapper.setArguments(arguments);
		}
		return wrapper;
	}

	/**
	 * 提交充值
	 * */
	final void submitRecharge()
	{
		// Called from ConfirmClickListener3. It runs the same amount checks as submitPayment but
		// sends no request, opening RechargeConfirmFragment with the card details instead.
		String rawAmount = amountInput.getText().toString();
		String amountLabel = mode == 0 ? "充值" : "提现";
		if (TextUtils.isEmpty(rawAmount)) {
			MessageUtil.showMessage(getActivity(), amountLabel + "金额不能为空");
		} else if (".".equals(rawAmount)) {
			MessageUtil.showMessage(getActivity(), amountLabel + "金额不能只为小数点");
		} else {
			// BigDecimal keeps the decimal exact, and longValue drops the fraction. So 1000000.50
			// becomes 1000000 and passes the one-million cap, while 1000001.00 is rejected.
			rawAmount = AppUtils.formatWithPattern(rawAmount, "0.00");
			BigDecimal amountValue = new BigDecimal(rawAmount);
			double amountDouble = amountValue.doubleValue();
			long amountLong = amountValue.longValue();
			if (amountDouble < 0.01) {
				MessageUtil.showMessage(getActivity(), "最小金额应大于等于0.01元");
			} else if (mode == 0 && amountLong > 1000000) {
				MessageUtil.showMessage(getActivity(), "充值金额不能大于100万元");
			} else if (TextUtils.isEmpty(bankId)) {
				MessageUtil.showAlert(getActivity(), getString(R.string.default_title), "未获得银行卡ID,请重新选择银行卡!");
			} else {
				Bundle outgoingArgs = new Bundle();
				outgoingArgs.putString("user_avlBal", availableBalance);
				// The raw input text is forwarded here, not the formatted rawAmount.
				outgoingArgs.putString(ARG_AMOUNT_KEY, amountInput.getText()
						.toString());
				outgoingArgs.putString("bank_number", bankInfo[1]);
				outgoingArgs.putString("bank_id", bankId);
				outgoingArgs.putString("verifyChannelNo", verifyChannel);
				outgoingArgs.putString("accName", accountName);
				outgoingArgs.putString("cardNo", cardNumber);
				outgoingArgs.putString("shortBankName", bankShortName);
				outgoingArgs.putString("mobile", mobileNumber);
				outgoingArgs.putString("bankName", bankName);
				YZContentScreen.launch(getActivity(),
						RechargeConfirmFragment.FRAGMENT_ID, outgoingArgs);
			}
		}
	}

	/**
	 * Lazily creates the one ContentLoader shared by every request and registers this fragment as
	 * its callback; each request path calls this first.
	 */
	private void ensureRequestManager() {
		if (requestManager == null) {
			requestManager = new ContentLoader(getActivity());
			requestManager.setCallback(this);
		}
	}
	/**
	 * 获取银行卡信息
	 * */
	private void requestBankInfo()
	{
		// Posted on every resume; the parsed reply reaches onComplete as a
		// BankAccountListResponse.
		bankInfoRequestId = ApiUrls.listBankCardsForProduct(
						String.valueOf(UserPrefs.currentUser.userId), "1",
						"T001");
		ensureRequestManager();
		requestManager.request(bankInfoRequestId, "http_post");
	}

	/**
	 * 提交金额信息
	 * */
	final void submitPayment()
	{
		// Called from SubmitClickListener6 while a card row is shown. It adds a password check to
		// the amount checks and posts the recharge or withdrawal request itself.
		String rawAmount = amountInput.getText().toString();
		String passwordValue = passwordInput.getText().toString();
		String amountLabel = mode == 0 ? "充值" : "提现";
		if (TextUtils.isEmpty(rawAmount)) {
			MessageUtil.showMessage(getActivity(), amountLabel + "金额不能为空");
		} else if (".".equals(rawAmount)) {
			MessageUtil.showMessage(getActivity(), amountLabel + "金额不能只为小数点");
		} else {
			rawAmount = AppUtils.formatWithPattern(rawAmount, "0.00");
			BigDecimal amountValue = new BigDecimal(rawAmount);
			double amountDouble = amountValue.doubleValue();
			long amountLong = amountValue.longValue();
			if (amountDouble < 0.01) {
				MessageUtil.showMessage(getActivity(), "最小金额应大于等于0.01元");
			} else if (mode == 0 && amountLong > 1000000) {
				MessageUtil.showMessage(getActivity(), "充值金额不能大于100万元");
			} else if (TextUtils.isEmpty(passwordValue)) {
				MessageUtil.showMessage(getActivity(), "支付密码不能为空");
			} else if (passwordValue.length() < 6 || passwordValue.length() > 20) {
				MessageUtil.showMessage(getActivity(), getString(R.string.wrong_login_password));
			} else if (TextUtils.isEmpty(bankId)) {
				MessageUtil.showAlert(getActivity(), getString(R.string.default_title), "未获得银行卡ID,请重新选择银行卡!");
			} else {
				UserInfo userInfo = UserPrefs.currentUser;
				// Only the encoded form of the password goes into either request.
				String encodedPassword = ChannelUtils.encode(passwordValue);
				String requestUrl;
				if (mode == 0) {
					rechargeRequestId = ApiUrls.recharge(String.valueOf(userInfo.userId), rawAmount, bankId, encodedPassword, 
									bankInfo[1], bankInfo[0], cardNumber, accountName, verifyChannel);
					requestUrl = rechargeRequestId;
				} else {
					// The check uses amountLong, the whole-yuan part, so an input of 98.50 is
					// compared as 98 against accountBalance.
					double residual = PreciseMath.subtract2(accountBalance, amountLong);
					if (residual < 0) {
						MessageUtil.showMessage(getActivity(), "账户余额不足，无法提现!");
						return;
					}
					// Example: with no limit received, 50000.99 truncates to 50000 and passes,
					// while 50001 is rejected.
					if (TextUtils.isEmpty(singleLimit)){
						singleLimit = "50000";
					}
					if (amountLong > Integer.parseInt(singleLimit)) {
						MessageUtil.showMessage(getActivity(), "超出单笔限额" + singleLimit + ",请重新提现!");
						return;
					}
					withdrawRequestId = ApiUrls.withdraw(String.valueOf(userInfo.userId), rawAmount, 
									bankId, encodedPassword, verifyChannel, "");
					requestUrl = withdrawRequestId;
				}
				ensureRequestManager();
				// The button stays disabled until onError, a failed OrderResult or BareResponse,
				// or onPayFailure enables it again.
				requestManager.request(requestUrl, "http_post");
				submitButton.setEnabled(false);
			}
		}
	}

	@Override
	public Object handleResponse(String responseContent, String requestTag)
	{
		// Chooses the parser by comparing the tag with each stored request id. An empty body or an
		// unknown tag returns null, which onComplete ignores.
		BaseResponse parsed = null;
		if (!TextUtils.isEmpty(responseContent)) {
			if (requestTag.equals(bankInfoRequestId)) {
				parsed = BankAccountListResponse.parse(responseContent);
			} else if (requestTag.equals(rechargeRequestId)) {
				parsed = OrderResult.parse(responseContent);
			} else if (requestTag.equals(withdrawRequestId)) {
				parsed = BareResponse.parse(responseContent);
			} else if (requestTag.equals(queryRequestId)) {
				parsed = WithdrawLimitResult.parse(responseContent);
			}
		}
		return parsed;
	}

	@Override
	public void onError(Exception exception)
	{
		// Any network failure re-enables submit so the request can be sent again.
		MessageUtil.showMessage(getActivity(), "网络异常，请稍后重试");
		submitButton.setEnabled(true);
	}

	@Override
	public void onComplete(Object response, String requestTag)
	{
		if (response != null) {
			// An exception from any branch is printed and swallowed, leaving the screen as it was.
			try {
				if (response instanceof BankAccountListResponse) {
					BankAccountListResponse bankListResponse = (BankAccountListResponse) response;
					WindowsManager activityWrapper = (WindowsManager) getActivity();
					if (bankListResponse.success) {
						updateBankCards(bankListResponse.banks);
						// isShown reflects the visibility updateBankCards has just set on the card
						// row.
						if (bankCardLayout.isShown()) {
							// With a card, withdrawal shows password entry, the divider and the
							// rule link under "确定". Recharge shows the password row and an enabled
							// "下一步".
							if (mode == 1) {
								addBankButton.setVisibility(View.GONE);
								passwordLayout.setVisibility(View.VISIBLE);
								passwordInput.setVisibility(View.VISIBLE);
								dividerView.setVisibility(View.VISIBLE);
								submitButton.setText("确定");
								bindClickListener(confirmView);
							} else {
								addBankButton.setVisibility(View.GONE);
								passwordLayout.setVisibility(View.VISIBLE);
								passwordInput.setVisibility(View.VISIBLE);
								dividerView.setVisibility(View.GONE);
								submitButton.setText("下一步");
								submitButton.setEnabled(true);
							}
						} else {
							// Without a card, recharge shows the add-card button, which is handled
							// by ConfirmClickListener3. Withdrawal relabels submit, so
							// SubmitClickListener6 opens the card list.
							if (mode == 0) {
								addBankButton.setVisibility(View.VISIBLE);
								addBankButton.setText("添加银行卡");
							} else {
								addBankButton.setVisibility(View.GONE);
								submitButton.setText("添加银行卡");
								passwordInput.setVisibility(View.GONE);
								passwordLayout.setVisibility(View.VISIBLE);
							}
						}
					} else {
						// A failed bank list is handed to the hosting activity, which this code
						// casts to WindowsManager.
						activityWrapper.handleErrorMessage(bankListResponse.message);
					}
				} else {
					if (response instanceof OrderResult) {
						OrderResult orderResult = (OrderResult) response;
						if (!orderResult.success) {
							MessageUtil.showMessage(getActivity(), orderResult.message);
							submitButton.setEnabled(true);
						} else {
							// nullToEmpty turns absent ids into "" before they go into the bundle.
							String tradeNumber = ChannelUtils.nullToEmpty(orderResult.tradeNo);
							String orderNumber = ChannelUtils.nullToEmpty(orderResult.orderId);
							// The recharge path branches on the verify channel of the selected
							// card.
							if ("00320006".equals(verifyChannel)) {
								String holderName = accountName;
								String phoneNumber = mobileNumber;
								String bankNumber = cardNumber;
								String bankLabel = bankShortName;
								com.dallanex.quickpay.BindDetail bindDetail = new com.dallanex.quickpay.BindDetail();
								bindDetail.setHolderName(holderName);
								bindDetail.setEditFlag("0");
								bindDetail.setCardNo(bankInfo[1]);
								bindDetail.setPhone(phoneNumber);
								bindDetail.setIdNumber(bankNumber);
								Bundle outgoingArgs = new Bundle();
								// Sends the same card bundle as submitRecharge, plus tradeNo and
								// orderId.
								outgoingArgs.putString("user_avlBal", availableBalance);
								outgoingArgs.putString(ARG_AMOUNT_KEY, amountInput.getText().toString());
								outgoingArgs.putString("bank_number", bankInfo[1]);
								outgoingArgs.putString("bank_id", bankId);
								outgoingArgs.putString("verifyChannelNo", verifyChannel);
								outgoingArgs.putString("accName", accountName);
								outgoingArgs.putString("cardNo", cardNumber);
								outgoingArgs.putString("shortBankName", bankShortName);
								outgoingArgs.putString("mobile", mobileNumber);
								outgoingArgs.putString("bankName", bankName);
								outgoingArgs.putString("tradeNo", tradeNumber);
								outgoingArgs.putString("orderId", orderNumber);
								YZContentScreen.launch(getActivity(), RechargeWebViewFragment.FRAGMENT_ID,
										outgoingArgs);
							} else if ("00320007".equals(verifyChannel)) {
								String yintongType = ChannelUtils.nullToEmpty(orderResult.encryptStr);
								// The payer's outcome comes back through payHelper as onPaySuccess
								// or onPayFailure. An empty encryptStr starts nothing, and submit
								// stays disabled.
								if (!TextUtils.isEmpty(yintongType)) {
									new MobileSecurePayer().pay(yintongType, payHelper, 1, getActivity(), false);
								}
							} else {
								// For any other channel, only the server message is shown, and
								// ExitAfterClickRunnable runs on confirm.
								MessageUtil.showAlertWithAction(getActivity(), orderResult.message, "确定", new ExitAfterClickRunnable(this));
							}
						}
					} else {
						if (response instanceof BareResponse) {
							BareResponse accResponse = (BareResponse) response;
							// This is the withdrawal reply; failure re-enables submit, and success
							// shows the message with ExitAfterShowRunnable.
							if (!accResponse.success) {
								MessageUtil.showMessage(getActivity(), accResponse.message);
								submitButton.setEnabled(true);
							} else {
								MessageUtil.showAlertWithAction(getActivity(), accResponse.message, "确定", new ExitAfterShowRunnable(this));
							}
						}else if(response instanceof WithdrawLimitResult){
							WithdrawLimitResult withdrawLimitResult=(WithdrawLimitResult)response;
							// A failed limit query changes nothing. On success, an empty message
							// clears limitView, and singleLimit changes only for a non-empty
							// value.
							if(withdrawLimitResult.success){
								String msg=ChannelUtils.nullToEmpty(withdrawLimitResult.withdrawLimit);
								if(!TextUtils.isEmpty(msg)){
									limitView.setText(msg);
								}else{
									limitView.setText("");
								}
								String limit=ChannelUtils.nullToEmpty(withdrawLimitResult.limitAmount);
								if(!TextUtils.isEmpty(limit)){
									singleLimit=limit;
								}
							}
						}
					}
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		try {
			// This tests resultCode, the value the card list screen returns. With data present,
			// the chosen card's fields replace the current selection.
			if (resultCode == 1002) {
				if (data != null) {
					String displayBankName = data.getExtras().getString("bank_name");
					String bankNumber = data.getExtras().getString("bank_number");
					bankId = data.getExtras().getString("bank_id");
					verifyChannel = data.getExtras().getString("verifyChannelNo");
					accountName = data.getExtras().getString("accName");
					cardNumber = data.getExtras().getString("cardNo");
					bankShortName = data.getExtras().getString("shortBankName");
					bankName = data.getExtras().getString("bankName");
					mobileNumber = data.getExtras().getString("mobile");
					String memoText = data.getExtras().getString("memo");
					// The memo text changes only for a non-empty memo, and its visibility is left
					// as it was.
					if (memoText != null && !"".equals(memoText)) {
						memoView.setText(memoText);
					}
					bankInfo = new String[2];
					bankInfo[0] = displayBankName;
					bankInfo[1] = bankNumber;
					String bankNumberDisplay = AppUtils.maskMiddle(bankNumber);
					bankNameView.setText(displayBankName);
					bankNumberView.setText(bankNumberDisplay);
					// Queries the limit for the new card, then sets bankChanged so the next
					// bank-list reply keeps this pick.
					queryWithdrawLimit(bankId);
					bankChanged = true;
				}
				// Returns for result code 1002 even without data, so the requestCode check below
				// is skipped.
				return;
			}
			// A "0000" umpResultCode closes the activity and opens transaction records, the same
			// path as onPaySuccess.
			if(requestCode==10000){
				String resultCode2 = data.getStringExtra("umpResultCode");
				if("0000".equals(resultCode2)){
					getActivity().finish();
					YZContentScreen.launch(getActivity(), TransactionRecordsFragment.classId);
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
            
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Bundle.getInt and getDouble return 0 for absent keys. Missing arguments give a "0.00"
		// balance, recharge mode and amount 0, and an empty balance string also becomes "0.00".
		availableBalance = getArguments() != null ? getArguments() 
											.getString("user_avlBal") : "0.00";
		mode = getArguments() != null ? getArguments().getInt(ARG_TYPE_KEY) : 0;
		initialAmount = getArguments() != null ? getArguments().getDouble(
						ARG_AMOUNT_KEY) : 0.0D;
		if(TextUtils.isEmpty(availableBalance)){
			availableBalance="0.00";
		}
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup parentGroup, Bundle savedInstanceState)
	{
		View fragmentView = layoutInflater.inflate(R.layout.recharge_withdrawal, null);
		bankCardLayout = (LinearLayout) fragmentView.findViewById(R.id.bankTable);
		passwordLayout = (LinearLayout) fragmentView.findViewById(R.id.paypassword);
		amountTitleView = (TextView) fragmentView.findViewById(R.id.charge);
		balanceView = (TextView) fragmentView.findViewById(R.id.amount);
		bankNameView = (TextView) fragmentView.findViewById(R.id.bankName);
		bankNumberView = (TextView) fragmentView.findViewById(R.id.bankNo);
		modeLabelView = (TextView) fragmentView.findViewById(R.id.getHint);
		feeView = (TextView) fragmentView.findViewById(R.id.feeTips);
		feeRow = (TableRow) fragmentView.findViewById(R.id.feeMode);
		rechargeLayout = (FrameLayout) fragmentView.findViewById(R.id.rechargeLayout);
		hintView = (TextView) fragmentView.findViewById(R.id.cardInfo);
		confirmView = (TextView) fragmentView.findViewById(R.id.modifyInfo);
		limitView = (TextView) fragmentView.findViewById(R.id.charge_limit);
		amountInput = (EditText) fragmentView.findViewById(R.id.chargeInput);
		passwordInput = (EditText) fragmentView.findViewById(R.id.cardTextSecure);
		submitButton = (Button) fragmentView.findViewById(R.id.gotoPay);
		memoView = (TextView) fragmentView.findViewById(R.id.recharge_memo);
		addBankButton = (Button) fragmentView.findViewById(R.id.addCard);
		dividerView = fragmentView.findViewById(R.id.dividerView);
		memoView.setCompoundDrawablePadding(20);
		// The card row opens the card list for a result, and submit goes through
		// SubmitClickListener6.
		bankCardLayout.setOnClickListener(new BankCardClickListener2(this));
		submitButton.setOnClickListener(new SubmitClickListener6(this));
		// The available balance is shown in green, followed by "元".
		SpannableStringBuilder spannable = AppUtils.colorText(getActivity(), availableBalance, R.color.text_green);
		balanceView.append(spannable);
		balanceView.append("元");
		updateModeView(mode);
		AppUtils.addDecimalFilter(amountInput);
		if (initialAmount > 0.0D) { 
			// String.valueOf keeps the short decimal form: 0.1 becomes "0.1", whereas new
			// BigDecimal(0.1) would expand the binary value into a long fraction.
			BigDecimal rounded = new BigDecimal(String.valueOf(initialAmount));
			amountInput.setText(AppUtils.formatWithPattern(rounded.toString(), "0.00"));
		}
		if (mode == 1) {
			// Example: a "100.00" balance gives 98.0 as both accountBalance and the hint, while
			// "1.50" gives -0.5, which is floored to 0.
			double fee = 2.0D;
			double withdrawable = AppUtils.parseDoubleSafe(availableBalance) - fee;
			if (withdrawable < 0.0D) {
				withdrawable = 0.0D;
			}
			accountBalance = withdrawable;
			amountInput.setHint(AppUtils.formatNumber(withdrawable, "0.00"));
		}
		addBankButton.setOnClickListener(new ConfirmClickListener3(this));
		// payHelper must exist before a recharge reply reaches the MobileSecurePayer branch, which
		// passes it as the result handler.
		payHelper = new PayResultHandler(getActivity());
		payHelper.setCallback(this);
		return fragmentView;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Pairs with onPageStart in onResume, using the same page name.
		MobclickAgent.onPageEnd(pageName);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		// Reloads the card list on every resume, so cards added or picked on other screens show up
		// here.
		requestBankInfo();
	}

	@Override
	public void onPaySuccess()
	{
		// After a successful payment, this screen closes and transaction records open.
		getActivity().finish();
		YZContentScreen.launch(getActivity(),TransactionRecordsFragment.classId);
	}

	@Override
	public void onPayFailure()
	{
		// A failed payment re-enables submit so the user can try again.
		submitButton.setEnabled(true);
	}
}
