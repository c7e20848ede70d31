/*
 * Recharge confirmation screen. It shows balance, amount and a masked card number from its
 * arguments, checks the payment password and posts a recharge order through ContentLoader.
 * handleResponse parses a reply into an OrderResult only when its token matches the latest
 * requestData. onComplete then picks a path by channelNo: 00320006 calls c_2.a with request code
 * 10000, 00320007 passes a decrypted string to MobileSecurePayer, and any other channel shows the
 * server message and then runs finishToMain. Quick-pay results return through onActivityResult,
 * and payer results return through onPaySuccess and onPayFailure.
 */
package com.android.yzloan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.appstate.UserInfo;
import com.android.yzloan.appstate.DictRepository;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.util.MessageUtil;
import com.android.yzloan.util.PayCallback;
import com.android.yzloan.util.PayResultHandler;
import com.android.yzloan.view.YZContentScreen;
import com.android.yzloan.yzloan.model.OrderResult;
import com.umeng.a.f;
import com.dallanex.quickpay.c_2;
import com.yintong.pay.utils.MobileSecurePayer;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;
import qualalio.android.b89.util.ChannelUtils;

public class RechargeConfirmFragment extends BaseFragment implements PayCallback,HttpCallback {
	/**
	 * Hash code of the class object, so the value is fixed within one process but is not
	 * guaranteed to be the same across runs.
	 */
	public static final int FRAGMENT_ID = RechargeConfirmFragment.class.hashCode();
	public static String TITLE = "充值确认";
	// 余额显示
	private TextView balanceView;

	// 充值金额显示
	private TextView amountView;

	//银行卡号
	private TextView cardView;

	// 密码输入
	private EditText passwordInput;

	private Button confirmButton;
	/**
	 * Sent unformatted in the recharge request. The view shows AppUtils.formatAmount of it
	 * instead.
	 */
	private String amount;

    private final String pageName = "RechargeConfirmFragment";
    private final String label = "指尖贷充值";

	/**
	 * Latest request string built by submitPayment. It is also the token that handleResponse
	 * compares, so replies to any other request are dropped.
	 */
	private String requestData;
	private ContentLoader requester;
	private String availableBalance;
	private String bankNumber;
	private String bankId;
	private String channelNo;
	private String accountName;
	private String cardNumber;
	private String shortBankName;
	private String mobile;
	private String bankName;
	/**
	 * Created in onCreateView with this fragment as its callback and passed to
	 * MobileSecurePayer.pay. It is null until the view has been created.
	 */
	private  PayResultHandler payer;
	/**
	 * Built in the field initializer, so the Handler is bound to the looper of the thread that
	 * constructs the fragment.
	 */
	private Handler resultHandler = createResultHandler();//结果Handler

    /**
     * Arguments are optional. Without them, onCreate falls back to 0.00 for balance and amount and
     * to empty strings for every other field.
     */
    public static RechargeConfirmFragment newInstance(Bundle args) {
        RechargeConfirmFragment fragment = new RechargeConfirmFragment();
        if(args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Creates the loader once and reuses it, so repeated submits share one ContentLoader with this
     * fragment as its callback.
     */
    private void ensureRequester() {
        if (requester == null) {
            requester = new ContentLoader(getActivity());
            requester.setCallback(this);
        }
    }

    /**
     * Finishes the host activity, closes the recharge/withdrawal screen by its FRAGMENT_ID, then
     * launches the transaction records screen. Used by the out-channel alert and by a quick-pay
     * result of 0000.
     */
    final void finishToMain(){
        getActivity().finish();
        AppUtils.finishContentScreen(RechargeWithdrawalFragment.FRAGMENT_ID);
        YZContentScreen.launch(getActivity(), TransactionRecordsFragment.classId);
    }

    final void submitPayment(){
        String password = passwordInput.getText().toString();
        // Empty input is rejected before the length check, so the user sees the specific
        // empty-password message.
        if(TextUtils.isEmpty(password)) {
            MessageUtil.showMessage(getActivity(), "支付密码不能为空");
            return;
        }
        int pswlen  = password.length();
        // Length must be 6 to 20 inclusive. For example, 5 or 21 characters shows
        // password_length_error and nothing is sent.
        if(pswlen < 6 || pswlen > 20) {
            MessageUtil.showMessage(getActivity(), getString(R.string.password_length_error));
            return;
        }
        UserInfo userInfo = UserPrefs.currentUser;
        // Only the ChannelUtils.encrypt form of the password goes into the request.
        String encoded = ChannelUtils.encrypt(password);

        String bankNumber = this.bankNumber;
        // The bankName argument is looked up in DictRepository, and its dataCode is sent as the
        // bank code instead of the name.
        final String bankCode = DictRepository.findBankByCode(bankName).dataCode;
        String cardNo = this.cardNumber;
        String accName = this.accountName;
        // Arguments in order: user id, amount, bank id, encoded password, bank number, bank code,
        // card number, account name, channel number. The result is both the request body and the
        // response token.
        requestData = ApiUrls.recharge(String.valueOf(userInfo.userId), amount,bankId, encoded, bankNumber, bankCode, cardNo, accName,channelNo);
        ensureRequester();
        requester.execute(requestData, "http_post");
        // Disabled to prevent a double submit. It is re-enabled on a server failure, a network
        // error, a quick-pay return without data or onPayFailure.
        confirmButton.setEnabled(false);
    }

	/**
	 * 初始化结果Handler
	 */
    private Handler createResultHandler(){
        return  new PaymentResultHandler(this);
    }

	@Override
	public Object handleResponse(String responseBody, String token) {
		// A reply is parsed only when it is non-empty and its token equals the current
		// requestData. Otherwise null reaches onComplete, which then does nothing.
		if (!TextUtils.isEmpty(responseBody) && token.equals(this.requestData)) {
			OrderResult results = OrderResult.parse(responseBody);
            return results;
		}
		return null;
	}

	@Override
	public void onError(Exception e) {
		MessageUtil.showMessage(getActivity(), "网络异常，请重试");
		// A network failure re-enables the button so the user can try again.
		confirmButton.setEnabled(true);
	}

	@Override
	public void onComplete(Object result, String token) {
        try {
            if (result != null && result instanceof OrderResult) {
                OrderResult results = (OrderResult)result;
                if (results.success) {
                    // The trade number arrives encrypted. The decrypted value is used only by the
                    // 00320006 path.
                    String tradeNo = ChannelUtils.decrypt(results.tradeNo);//拿到订单号
                    if ("00320006".equals(channelNo)) {//  联动优势支付
                        String accountName = this.accountName;
                        String phone = this.mobile;
                        String cardno = this.cardNumber;
                        String bank = this.shortBankName;
                        // The card number is set from bankNumber, the id number from the cardNo
                        // argument, and the edit flag is fixed at 0.
                        com.dallanex.quickpay.BindDetail bindDetail = new com.dallanex.quickpay.BindDetail();
                        bindDetail.setHolderName(accountName);
                        bindDetail.setEditFlag("0");
                        bindDetail.setCardNo(bankNumber);
                        bindDetail.setPhone(phone);
                        bindDetail.setIdNumber(cardno);
                        //充值，调用sdk 并指定请求码10000
                        c_2.a(getActivity(), tradeNo, "8713", "0", bank, bindDetail, 10000);
                    } else if ("00320007".equals(channelNo)) {
                        // Only a non-empty decrypted string starts MobileSecurePayer. An empty one
                        // ends the handling here.
                        String encryStr = ChannelUtils.decrypt(results.encryptStr);
                        if(!TextUtils.isEmpty(encryStr)){
                            MobileSecurePayer msp = new MobileSecurePayer(); // 实例化银通支付
                            // Results are delivered to payer, whose callback is this fragment.
                            msp.pay(encryStr, payer, 1, this.getActivity() ,false);
						    }
                    } else { // out channel
                    	// 显示信息
                        MessageUtil.showAlertWithAction(getActivity(), results.message, "确定", new ConfirmDialogRunnable(this));
                    }
                } else {
                    // A server-side failure shows its message and re-enables the button for
                    // another attempt.
                    MessageUtil.showMessage(getActivity(), results.message);
                    confirmButton.setEnabled(true);
                }

            }
        } catch (Exception e) {
            // Any exception while handling the result is only printed.
            e.printStackTrace();
        }
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 充值
		if(requestCode == 10000) {
			try {
                // Without a data intent the user left quick-pay; allow another attempt.
                if (data == null) {
                    confirmButton.setEnabled(true);
                    return;
                }
                // 0000 returns to the transaction records, and 1001 only finishes the activity.
                // Any other value changes nothing on this screen.
                String result = data.getStringExtra("umpResultCode");
                if ("0000".equals(result)) {// 充值成功,回到交易记录列表
                    finishToMain();
                } else if("1001".equals(result)) {
                	getActivity().finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
		}
	}

	@Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Each fallback applies only when there are no arguments at all. A bundle that lacks a key
        // gives null from getString, not the fallback.
        availableBalance = getArguments() != null ? getArguments().getString("user_avlBal") : "0.00";
        amount = getArguments() != null ? getArguments().getString(RechargeWithdrawalFragment.ARG_AMOUNT_KEY) : "0.00";
        bankNumber = getArguments() != null ? getArguments().getString("bank_number") : "";
        bankId = getArguments() != null ? getArguments().getString("bank_id") : "";
        channelNo = getArguments() != null ? getArguments().getString("verifyChannelNo") : "";
        accountName = getArguments() != null ? getArguments().getString("accName") : "";
        cardNumber = getArguments() != null ? getArguments().getString("cardNo") : "";
        shortBankName = getArguments() != null ? getArguments().getString("shortBankName") : "";
        mobile = getArguments() != null ? getArguments().getString("mobile") : "";
        bankName = getArguments() != null ? getArguments().getString("bankName") : "";
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.p_recharge_confirm, null);

		balanceView = (TextView) layout.findViewById(R.id.tv_balance);
		amountView = (TextView) layout.findViewById(R.id.tv_amount);
		cardView = (TextView)layout.findViewById(R.id.tv_card);
		passwordInput = (EditText) layout.findViewById(R.id.et_pswd);
		confirmButton = (Button) layout.findViewById(R.id.bt_confirm);
        // Balance is shown as passed in with 元 appended. Only the amount goes through formatting.
        balanceView.setText( availableBalance + "元" );
        String amountFormat = AppUtils.formatAmount(amount, "0.00");
        amountView.setText(amountFormat + "元");
        // The card number is shown through AppUtils.maskMiddle rather than in full.
        cardView.setText(AppUtils.maskMiddle(bankNumber));
        confirmButton.setOnClickListener(new ConfirmClickListener2(this));
		// payer needs the activity, so it is created here. It must exist before onComplete reaches
		// the 00320007 path.
		payer = new PayResultHandler(getActivity());
		payer.setCallback(this);

		return layout;
	}

	@Override
	public void onPause() {
		super.onPause();
		f.b(pageName);
	}

	@Override
	public void onResume() {
		super.onResume();
		f.a(pageName);
	}

	@Override
	public void onPaySuccess() {
		// Same three steps as finishToMain, run when the payer reports success.
		getActivity().finish();
		AppUtils.finishContentScreen(RechargeWithdrawalFragment.FRAGMENT_ID);
		YZContentScreen.launch(getActivity(), TransactionRecordsFragment.classId);
	}

	@Override
	public void onPayFailure() {
		// A failure reported by the payer re-enables the button so the user can pay again.
		confirmButton.setEnabled(true);
	}
}
