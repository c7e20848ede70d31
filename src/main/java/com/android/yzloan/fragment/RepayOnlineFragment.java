/*
 * Lets the user repay online. On every resume it queries the user's bank cards for the product and
 * selects the card the server flags, unless the user has just picked one; the amounts come from
 * the arguments. The user types an amount and a password, and submitPayment sends a repay request.
 * The replies to both the card query and the payment are parsed in handleResponse, matched against
 * the stored request strings, and handled in onComplete. Picking another card goes through a
 * result screen: onActivityResult stores the card data and sets needsRefresh, so the next query
 * keeps that choice. The submit button stays disabled while a payment request is outstanding.
 */
package com.android.yzloan.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.WindowsManager;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.appstate.DictRepository;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.util.MessageUtil;
import com.android.yzloan.util.PayCallback;
import com.android.yzloan.util.PayResultHandler;
import com.android.yzloan.view.YZContentScreen;
import com.android.yzloan.widget.DynamicTable;
import com.android.yzloan.yzloan.model.BankAccountListResponse;
import com.android.yzloan.yzloan.model.BankCard;
import com.android.yzloan.yzloan.model.OrderResult;
import com.yintong.pay.utils.MobileSecurePayer;

import java.util.ArrayList;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;
import qualalio.android.b89.util.ChannelUtils;

public class RepayOnlineFragment extends BaseFragment
		implements
			PayCallback,
			HttpCallback {

	private final String TAG = "RepayOnlineFragment";
	/**
	 * Screen id taken from the class's hash code; the confirm screen uses it to close this screen.
	 */
	public static final int FRAGMENT_ID = RepayOnlineFragment.class.hashCode();

	private DynamicTable table;
	private TextView currentRepayText;// 当前应还text
	private TextView toPayText;// 所有欠款text
	private TextView memoText; // 用于显示提示框
	LinearLayout bankInfoLayout; // 银行卡信息
	private LinearLayout bankSelectLayout; // 请选择银行卡按钮
	private TextView bankNameText; // 银行名称
	private TextView bankNumberText; // 银行卡号
	private Button submitButton;
	private TextView agreementText;
	EditText repayAmountEdit; // 还款金额输入框
	private EditText passwordEdit; // 密码输入框
	/**
	 * Set when the user picks a card in onActivityResult. While it is set, fillBankInfo leaves the
	 * display alone as long as the chosen bank id is still among the returned cards.
	 */
	private boolean needsRefresh; // 用来标识是否在切换银行卡时候的重新加载的状态
	private String[] selectedBank;
	private String bankId, mobileArg;

	/**
	 * Labels for the four fixed table rows. Only the first two have fixed values here; the last
	 * two show nowPay and laveRepay.
	 */
	private final String[] infoLabels = {"商户名称:", "商品名称:", "当前应还:",
			"所有欠款:"};
	private final String[] infoValues = {"示例商户", "偿还借款"};

	private String nowPay;
	private String laveRepay;
	private ContentLoader httpHelper;
	/**
	 * Request strings of the last card query and the last payment. handleResponse compares the
	 * reply tag with them to choose the parser.
	 */
	private String queryRequest, payRequest;
	PayResultHandler uiHandler;
	private String verifyChannelNo;
	// 银行卡的相关信息
	private String accName, cardNo, shortBankName, mobile;

	private final int repayAmountId = 100;
	private final int nowPayId = 101;
	private final int toPayId = 102;

	/**
	 * With no cards, the card area and the memo are hidden and nothing else changes. Otherwise the
	 * first card whose application field equals the flag code becomes the selection: its decrypted
	 * bank id, channel, name, card number, mobile and short bank name are stored, and its name and
	 * number are shown. If no card carries the flag, the fields and their visibility keep their
	 * previous values.
	 */
	private void fillBankInfo(ArrayList<BankCard> bankCards) {
		String cards[][] = new String[bankCards.size()][2];
		int bankCount = bankCards.size();
		if (bankCount == 0) {
			bankInfoLayout.setVisibility(View.GONE);
			memoText.setVisibility(View.GONE);
			return;
		}

		// Example: the user picked a card whose decrypted id appears in the returned list, so the
		// method returns and keeps that pick. If the picked card is gone, needsRefresh is cleared
		// and the flagged card is selected instead.
		if (needsRefresh) {
			boolean isSupports = false;
			String decryptedId;
			for (int i = 0; i < bankCount; i++) {
				decryptedId = ChannelUtils.decrypt(bankCards.get(i).bankId);
				if (decryptedId.equals(bankId)) {
					isSupports = true;
					break;
				}
			}
			if (isSupports) {
				return;
			}
			needsRefresh = false;
		}
		for (int i = 0; i < bankCount; i++) {
			// The shown name comes from DictRepository.findBankOrEmpty's dateText. The number is
			// kept as received in cards and selectedBank and is passed through maskMiddle only for
			// display.
			cards[i][0] = DictRepository.findBankOrEmpty(
					bankCards.get(i).bankName).dateText;
			cards[i][1] = bankCards.get(i).accNo;
			String flag = bankCards.get(i).application;
			if (!TextUtils.isEmpty(flag) && !flag.equals("null")
					&& flag.equals("00430001")) {
				bankId = ChannelUtils.decrypt(bankCards.get(i).bankId);
				bankNameText.setText(cards[i][0]);
				// 截取银行卡号
				String bankNumber = AppUtils.maskMiddle(cards[i][1]);
				bankNumberText.setText(bankNumber);

				selectedBank = new String[2];
				selectedBank[0] = cards[i][0];
				selectedBank[1] = cards[i][1];

				verifyChannelNo = ChannelUtils.decrypt(bankCards.get(i).verifyChannelNo);
				accName = ChannelUtils.decrypt(bankCards.get(i).accName);
				cardNo = ChannelUtils.decrypt(bankCards.get(i).cardNo);
				mobile = ChannelUtils.decrypt(bankCards.get(i).mobile);
				shortBankName = ChannelUtils.decrypt(bankCards.get(i).shortBankName);

				bankInfoLayout.setVisibility(View.VISIBLE);
				
				// The memo line appears only for a non-empty memo and is hidden otherwise, so a
				// memo from a previous card does not stay on screen.
				if(bankCards.get(i).memo != null && !"".equals(bankCards.get(i).memo)) {
					memoText.setVisibility(View.VISIBLE);
					memoText.setText(bankCards.get(i).memo);
				} else {
					memoText.setVisibility(View.GONE);
				}
				
				break;

			}
		}
	}

	public static RepayOnlineFragment newInstance(Bundle bundle) {
		RepayOnlineFragment f = new RepayOnlineFragment();
		f.setArguments(bundle);
		return f;
	}
	public static RepayOnlineFragment createInstance() {
		return new RepayOnlineFragment();
	}
	/**
	 * Opens the bank card list with bank_type "1" and request code 1002; the picked card comes
	 * back through onActivityResult.
	 */
	final void chooseBank() {
		Bundle args = new Bundle();
		args.putString("bank_type", "1");
		YZContentScreen.launchForResult(this,
				BankCardListFragment.classId, 1002, args);
	}

	private void initHttpHelper() {
		httpHelper = new ContentLoader(getActivity());
		httpHelper.setCallback(this);
	}

	/**
	 * Uses the user restored from preferences, with fixed type "1" and product "T001". The reply
	 * reaches onComplete as a BankAccountListResponse.
	 */
	private void queryRepayInfo() {
		String userId = String
				.valueOf(UserPrefs.restoreUser(getActivity()).userId);
		String type = "1";
		String product = "T001";
		queryRequest = ApiUrls.listBankCardsForProduct(userId, type, product);
		httpHelper.request(queryRequest, "http_post");
	}

	/**
	 * The amount is taken from the input field as typed, after trimming; only the password and the
	 * bank id are checked before sending. Disabling the button afterwards blocks duplicate
	 * submissions until onError, a failure reply or onPayFailure enables it again.
	 */
	final void submitPayment() {
		String userId = String.valueOf(UserPrefs.currentUser.userId);
		String repayAmount = repayAmountEdit.getText().toString().trim();
		String payPassword = passwordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(payPassword)) {
			MessageUtil.showAlert(getActivity(), getString(R.string.tip),
					getString(R.string.password_empty));
			return;
		}
		if (TextUtils.isEmpty(bankId)) {
			MessageUtil.showAlert(getActivity(), getString(R.string.tip),
					"未获得银行卡ID,请重新选择银行卡!");
			return;
		}
		String encryptedPassword = ChannelUtils.encrypt(payPassword);
		payRequest = ApiUrls.repayCredit(userId, repayAmount, bankId,
				encryptedPassword, verifyChannelNo);
		httpHelper.request(payRequest, "http_post");
		submitButton.setEnabled(false);
	}

	/**
	 * Unlike the confirm screen, this finishes only the current activity before opening the
	 * repayment record screen.
	 */
	final void finishAndShowResult() {
		getActivity().finish();
		YZContentScreen.launch(getActivity(), RepayWaterFragment.classId);
	}

	@Override
	public Object handleResponse(String responseBody, String tag) {
		Object response = null;
		if (!TextUtils.isEmpty(responseBody)) {
			if (tag.equals(queryRequest)) {
				response = BankAccountListResponse.parse(responseBody);
			} else if (tag.equals(payRequest)) {
				response = OrderResult.parse(responseBody);
			}
		}
		return response;
	}

	@Override
	public void onError(Exception e) {
		// A callback that arrives after the fragment has left its activity, or before its view
		// exists, is ignored.
		if (getActivity() == null || submitButton == null) {
			return;
		}
		((WindowsManager) getActivity()).showMessage("网络异常,请稍后重试");
		submitButton.setEnabled(true);
	}

	@Override
	public void onComplete(Object result, String tag) {
		if (null == result) {
			return;
		}
		try {
			if (result instanceof BankAccountListResponse) {
				BankAccountListResponse response = (BankAccountListResponse) result;
				WindowsManager cactSmk = (WindowsManager) getActivity();
				if (response.success) {
					fillBankInfo(response.banks);
					// isShown is true only if the card area and all its ancestors are visible. If
					// fillBankInfo hid the area because there were no cards, the button switches
					// to the bind-card text and the password and agreement are hidden.
					if (bankInfoLayout.isShown()) {
						submitButton
								.setText(R.string.pay_submit);
						passwordEdit.setVisibility(View.VISIBLE);
						agreementText.setVisibility(View.VISIBLE);
					} else {
						submitButton.setText(
								R.string.setup_bank2);
						passwordEdit.setVisibility(View.GONE);
						agreementText.setVisibility(View.GONE);
					}
					// The button is shown and enabled after every successful query, which also
					// clears a disabled state left by an earlier submission.
					submitButton.setVisibility(View.VISIBLE);
					submitButton.setEnabled(true);
				} else {
					cactSmk.showMessage(response.message);
				}
			} else if (result instanceof OrderResult) {
				OrderResult response = (OrderResult) result;
				WindowsManager cactSmk = (WindowsManager) getActivity();
				String message = response.message;
				if (TextUtils.isEmpty(message) || "null".equals(message)) {
					message = getString(R.string.pay_failure);
				}
				if (response.success) {
					// For this channel code, the decrypted encryptStr goes to the external payer
					// after a 2000 ms notice dialog. Other channels get a message whose action
					// runs ReloadTask2.
					if ("00320007".equals(verifyChannelNo)) {
						String payInfo = ChannelUtils.decrypt(response.encryptStr);
						if (!TextUtils.isEmpty(payInfo)) {
							MobileSecurePayer payer = new MobileSecurePayer();
							final AlertDialog dialog = new AlertDialog.Builder(
									getActivity()).setMessage(message)
									.setPositiveButton("确定", null)
									.show();
							uiHandler.postDelayed(new DialogPayTask(this, dialog,
									payer, payInfo), 2000L);
						}
					} else {
						cactSmk.showMessageWithAction(message, new ReloadTask2(this));
					}
				} else {
					cactSmk.showMessage(message);
					submitButton.setEnabled(true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only when the result code is 1002 and data is present. Any exception while reading
		// the extras is printed, and the rest of the update is skipped.
		if (resultCode == 1002 && data != null) {
			try {
				String bankName = data.getExtras().getString("bank_name");
				String bankNumber = data.getExtras().getString("bank_number");
				bankId = data.getExtras().getString("bank_id");
				verifyChannelNo = data.getExtras().getString("verifyChannelNo");
				accName = data.getExtras().getString("accName");
				cardNo = data.getExtras().getString("cardNo");
				shortBankName = data.getExtras().getString("shortBankName");
				mobile = data.getExtras().getString("mobile");
	
				String memo = data.getExtras().getString("memo");
				// An empty memo leaves the previous memo text and its visibility unchanged.
				if(memo != null && !"".equals(memo)) {
					memoText.setText(memo);
				}

				selectedBank = new String[2];
				selectedBank[0] = bankName;
				selectedBank[1] = bankNumber;
	
				// 截取银行卡号
				String number = AppUtils.maskMiddle(bankNumber);
				bankNameText.setText(bankName);
				bankNumberText.setText(number);
	
				bankInfoLayout.setVisibility(View.VISIBLE);
				submitButton.setText(R.string.repay_submit);
	
				// Set last, so that the query issued on resume keeps this card if the server still
				// lists it.
				needsRefresh = true;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nowPay = getArguments() != null ? getArguments().getString("nowpay")
				: "0.00";
		laveRepay = getArguments() != null
				? getArguments().getString("laveRepay")
				: "0.00";
		mobileArg = getArguments() != null ? getArguments().getString("mobile") : "";

		// An empty current amount resets both amounts to "0.00"; mobileArg keeps what was read.
		if (TextUtils.isEmpty(nowPay)) {
			nowPay = "0.00";
			laveRepay = "0.00";
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.plan_repayonline_info, null);

		memoText = (TextView) view.findViewById(R.id.repay_memo);
		memoText.setCompoundDrawablePadding(20);
		
		table = (DynamicTable) view.findViewById(R.id.table);
		table.addRow(infoLabels[0], infoValues[0], 0);
		table.addRow(infoLabels[1], infoValues[1], 0);
		// The two amount rows get ids so that their TextViews can be looked up below.
		table.addRowWithId(infoLabels[2], nowPay, R.color.repay_value_text,
				nowPayId, true);
		table.addRowWithId(infoLabels[3], laveRepay, R.color.repay_value_text,
				toPayId, true);
		table.addEditFieldWithUnit("还款金额:", repayAmountId, 0, true);

		currentRepayText = (TextView) table.findViewById(nowPayId);
		toPayText = (TextView) table.findViewById(toPayId);

		repayAmountEdit = (EditText) table.findViewById(repayAmountId);
		repayAmountEdit.setHint("请输入还款金额");
		// Amount entry is limited to 15 characters and to numeric decimal input, with
		// AppUtils.addDecimalFilter added on top.
		repayAmountEdit
				.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
		repayAmountEdit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL
				| InputType.TYPE_CLASS_NUMBER);
		
		//添加小数过滤器
		AppUtils.addDecimalFilter(repayAmountEdit);

		passwordEdit = (EditText) view.findViewById(R.id.repay_edit_passwd);

		agreementText = (TextView) view.findViewById(R.id.agreement);
		String text = agreementText.getText().toString();
		SpannableString tvt = new SpannableString(text);
		tvt.setSpan(new AgreementSpan(this), 0, text.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		agreementText.setText(tvt);
		agreementText.setMovementMethod(LinkMovementMethod.getInstance());

		// 添加确定按钮的监听
		submitButton = (Button) view.findViewById(R.id.repay_mon);
		submitButton.setOnClickListener(new RepayAmountClickListener(this));

		// 添加银行卡相关信息
		bankInfoLayout = (LinearLayout) view
				.findViewById(R.id.pay_select_bankinfo_layout);
		bankSelectLayout = (LinearLayout) view
				.findViewById(R.id.pay_select_bank_layout);
		bankNameText = (TextView) view.findViewById(R.id.bank_name);
		bankNumberText = (TextView) view.findViewById(R.id.bank_number);
		bankSelectLayout.setOnClickListener(new ReloadClickListener(this));

		// The loader and the handler are created at the end of onCreateView, and the card query in
		// onResume relies on httpHelper already existing.
		initHttpHelper();
		uiHandler = new PayResultHandler(getActivity());
		uiHandler.setCallback(this);
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.a.f.b(TAG);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.a.f.a(TAG);
		// The card list is queried again on every resume, including the return from the card list
		// screen.
		queryRepayInfo();
	}

	/**
	 * PayCallback results from the external payer: success leaves the flow, while failure only
	 * re-enables the submit button.
	 */
	@Override
	public void onPaySuccess() {
		finishAndShowResult();
	}

	@Override
	public void onPayFailure() {
		submitButton.setEnabled(true);
	}

}
