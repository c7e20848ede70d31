/*
 * Confirms a repayment whose amount, card and channel arrive in the fragment arguments: the values
 * are shown read-only in a table and the user enters a payment password. A tap on the pay button
 * sends a repay request through a ContentLoader, whose reply is parsed in handleResponse and acted
 * on in onComplete. Depending on the reply, onComplete shows the server message, starts the
 * external payer after a delay for one channel code, or offers to leave and open the repayment
 * record screen. The pay button is disabled while a request is outstanding and re-enabled on error
 * or failure. onCreateView must run before submitPayment, because it creates the views, the loader
 * and the handler.
 */
package com.android.yzloan.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.WindowsManager;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.util.MessageUtil;
import com.android.yzloan.util.PayCallback;
import com.android.yzloan.util.PayResultHandler;
import com.android.yzloan.view.YZContentScreen;
import com.android.yzloan.widget.DynamicTable;
import com.android.yzloan.yzloan.model.OrderResult;
import com.yintong.pay.utils.MobileSecurePayer;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;
import qualalio.android.b89.util.ChannelUtils;

public class RepayOnlineConfirmFragment extends BaseFragment
		implements
			PayCallback,
			HttpCallback {

	private final String TAG = "RepayOnlineConfirmFragment";
	/**
	 * Screen id taken from the class's hash code; it is used to refer to this screen when it is
	 * launched or closed.
	 */
	public static final int FRAGMENT_ID = RepayOnlineConfirmFragment.class
			.hashCode();

	private DynamicTable table;

	/**
	 * Ids given to the table's edit fields, so that the fields addEditField creates can be found
	 * again with findViewById.
	 */
	private final int amountId = 100;
	private final int dueId = 101;
	private final int passwordId = 102;

	private CheckBox agreeCheckBox;
	private EditText toPayEdit; // 还款金额
	private EditText nowPayEdit; // 当前应还
	private EditText passwordEdit;
	private Button payButton;
	private String nowPay;
	private String laveRepay;// 所有欠款
	private String toPay;// 还款金额
	private String bankId;// 用于传给后台
	private String bankCardId;
	private String verifyChannelNo;
	private String accName, cardNo, shortBankName, cardMobile;

	private ContentLoader payHelper;
	/**
	 * Passed to the external payer by PayRunnable2. The fragment sets itself as this handler's
	 * callback.
	 */
	PayResultHandler uiHandler;
	/**
	 * Request string of the last submission. It also serves as the tag that handleResponse
	 * compares to recognize the reply.
	 */
	private String payRequest;

	public static RepayOnlineConfirmFragment newInstance(Bundle args) {
		RepayOnlineConfirmFragment f = new RepayOnlineConfirmFragment();
		f.setArguments(args);
		return f;
	}

	private void initPayHelper() {
		payHelper = new ContentLoader(getActivity());
		payHelper.setCallback(this);
	}

	/**
	 * Checks the password and then the bank id, showing an alert and sending nothing if either is
	 * empty. The amount sent is the one from the arguments, not read back from the table. The
	 * password is passed through ChannelUtils.encrypt before it goes into the request. The button
	 * is disabled after the request is issued, so a second tap cannot send a duplicate.
	 */
	final void submitPayment() {
		String userId = String.valueOf(UserPrefs.currentUser.userId);
		String repayAmount = toPay;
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
		payHelper.request(payRequest, "http_post");
		payButton.setEnabled(false);
	}

	/**
	 * Finishes this activity, closes the RepayOnlineFragment screen through AppUtils, then opens
	 * the repayment record screen. It is reached from the message action and from onPaySuccess.
	 */
	final void finishAndShowResult() {
		getActivity().finish();
		AppUtils.finishContentScreen(RepayOnlineFragment.FRAGMENT_ID);
		YZContentScreen.launch(getActivity(), RepayWaterFragment.classId);
	}

	@Override
	public Object handleResponse(String responseBody, String tag) {
		// Only a non-empty reply whose tag equals the stored request is parsed; anything else
		// yields null, which onComplete ignores.
		if (!TextUtils.isEmpty(responseBody)) {
			if (tag.equals(payRequest)) {
				return OrderResult.parse(responseBody);
			}
		}
		return null;
	}

	@Override
	public void onError(Exception e) {
		// Re-enables the button so the user can try again after a network error.
		payButton.setEnabled(true);
		MessageUtil.showAlert(getActivity(), getString(R.string.tip),
				getString(R.string.pay_failure));
	}

	@Override
	public void onComplete(Object result, String tag) {
		try {
			if (null == result) {
				return;
			}
			if (result instanceof OrderResult) {
				OrderResult response = (OrderResult) result;
				WindowsManager cactSmk = (WindowsManager) getActivity();
				String message = response.message;
				// A missing message, including the literal text "null", falls back to the generic
				// payment failure string.
				if (TextUtils.isEmpty(message) || "null".equals(message)) {
					message = getString(R.string.pay_failure);
				}
				if (response.success) {
					// For this one channel code, the server's encryptStr is decrypted and handed
					// to the external payer. Every other successful reply is treated as finished,
					// and the user is offered a way to leave.
					if ("00320007".equals(verifyChannelNo)) {
						String payInfo = ChannelUtils
								.decrypt(response.encryptStr);
						if (!TextUtils.isEmpty(payInfo)) {
							MobileSecurePayer payer = new MobileSecurePayer();
							final AlertDialog dialog = new AlertDialog.Builder(
									getActivity()).setMessage(message)
									.setPositiveButton("确定", null)
									.show();
							// The notice dialog stays up for 2000 ms before PayRunnable2 dismisses
							// it and starts the payer.
							uiHandler.postDelayed(new PayRunnable2(this,
									dialog, payer, payInfo), 2000L);
						}
					} else {
						cactSmk.showMessageWithAction(message, new FinishRunnable(this));
					}
				} else {
					cactSmk.showMessage(message);
					payButton.setEnabled(true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each value falls back to its default only when there are no arguments at all; a key
		// missing from existing arguments gives null instead.
		nowPay = getArguments() != null
				? getArguments().getString("nowpay")
				: "0.00";
		laveRepay = getArguments() != null
				? getArguments().getString("laveRepay")
				: "0.00";
		toPay = getArguments() != null ? getArguments().getString("to_pay")
				: "0.00";
		bankId = getArguments() != null
				? getArguments().getString("bank_id")
				: "";
		bankCardId = getArguments() != null
				? getArguments().getString("bank_card_id")
				: "未获得银行卡号";
		verifyChannelNo = getArguments() != null
				? getArguments().getString("verifyChannelNo")
				: "";
		accName = getArguments() != null ? getArguments()
				.getString("accName") : "";
		cardNo = getArguments() != null ? getArguments().getString("cardNo")
				: "";
		shortBankName = getArguments() != null
				? getArguments().getString("shortBankName")
				: "";
		cardMobile = getArguments() != null
				? getArguments().getString("card_mobile")
				: "";

		// An empty current amount resets the amounts, the card and the channel together. Account
		// name, card number, short bank name and mobile keep whatever was read.
		if (TextUtils.isEmpty(nowPay)) {
			nowPay = "0.00";
			laveRepay = "0.00";
			toPay = "0.00";
			bankCardId = "未获得银行卡号";
			bankId = "";
			verifyChannelNo = "";
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.online_pay_confirm_layout, null);
		table = (DynamicTable) view.findViewById(R.id.table);
		agreeCheckBox = (CheckBox) view.findViewById(R.id.checkbox_agree);

		// The card id is passed through AppUtils.maskMiddle before it is shown in the table.
		String maskBankName = AppUtils.maskMiddle(bankCardId);
		table.addEditField("还款金额", amountId, 0);
		table.addEditField("当前应还", dueId, 0);
		table.addRow("所有欠款", laveRepay, 0);
		table.addRow("还款卡号", maskBankName, 0);
		table.addEditField("支付密码", passwordId, 0);

		// The amount and due fields are filled from the arguments and made non-editable and
		// non-focusable, so the password is the only input on this screen.
		toPayEdit = (EditText) table.findViewById(amountId);
		toPayEdit.setText(toPay);
		toPayEdit.setTextColor(getResources().getColor(R.color.black_text));
		toPayEdit.setEnabled(false);
		toPayEdit.setFocusable(false);

		nowPayEdit = (EditText) table.findViewById(dueId);
		nowPayEdit.setText(nowPay);
		nowPayEdit.setTextColor(getResources().getColor(R.color.black_text));
		nowPayEdit.setEnabled(false);
		nowPayEdit.setFocusable(false);

		passwordEdit = (EditText) table.findViewById(passwordId);
		passwordEdit.setHint("请输入支付密码");
		passwordEdit.setTransformationMethod(PasswordTransformationMethod
				.getInstance());

		TextView tv1 = (TextView) view.findViewById(R.id.tx_agree_info1);
		String text1 = tv1.getText().toString();
		SpannableString tvt1 = new SpannableString(text1);
		// Each span covers the label's whole text; LinkMovementMethod is needed for span clicks to
		// be delivered.
		tvt1.setSpan(new NoopClickSpan(this), 0,
				text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv1.setText(tvt1);
		tv1.setMovementMethod(LinkMovementMethod.getInstance());

		TextView tv2 = (TextView) view.findViewById(R.id.tx_agree_info2);
		String text2 = tv2.getText().toString();
		SpannableString tvt2 = new SpannableString(text2);
		tvt2.setSpan(new ConfirmAgreementSpan(this), 0,
				text2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv2.setText(tvt2);
		tv2.setMovementMethod(LinkMovementMethod.getInstance());

		payButton = (Button) view.findViewById(R.id.bt_pay);
		payButton.setOnClickListener(new ConfirmClickListener4(this));
		// The loader and the handler are created after the views, because their callbacks change
		// payButton.
		initPayHelper();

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
	}

	/**
	 * PayCallback results from the external payer: success leaves the flow, while failure only
	 * re-enables the button for another attempt.
	 */
	@Override
	public void onPaySuccess() {
		finishAndShowResult();
	}

	@Override
	public void onPayFailure() {
		payButton.setEnabled(true);
	}

}
