/*
 * Runs a recharge or withdrawal form for the current user. onCreate reads the arguments;
 * onCreateView binds the views, shows the rows for the type and requests the user's bank cards.
 * The card-list reply picks a default card and reveals the form. For recharge, requesting an SMS
 * code first sends a password-less recharge call whose reply supplies a bind token, and submit
 * then sends the full recharge with that token. Withdrawal sends a single request after checking
 * the amount against the balance minus a 2.00 fee. All requests share one ContentLoader, and
 * replies are told apart by the URL strings kept in the three request-tag fields.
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
import android.widget.LinearLayout;
import android.widget.TableLayout;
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
import com.android.yzloan.util.PreciseMath;
import com.android.yzloan.widget.VerifyCodeController;
import com.android.yzloan.widget.VerifyRequestCallback;
import com.android.yzloan.yzloan.model.BankAccountListResponse;
import com.android.yzloan.yzloan.model.BankCard;
import com.android.yzloan.yzloan.model.BareResponse;
import com.android.yzloan.yzloan.model.BaseResponse;
import com.android.yzloan.yzloan.model.OrderResult;

import qualalio.android.b89.util.ChannelUtils;
import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Registered as its own callback for both the verify-code controller and the HTTP loader, so
 * code-request events and every HTTP result are handled in this class.
 */
public class RechargeWithdrawalFragment2 extends BaseFragment implements VerifyRequestCallback, HttpCallback {

    public static final int FRAGMENT_ID = RechargeWithdrawalFragment2.class.hashCode();

    /**
     * Static and overwritten by getTypeLabel, so its value is shared by all instances and reflects
     * whichever call ran last.
     */
    public static String typeLabel = "充值";
    /**
     * These argument keys begin with a space. Callers must use the constants: a key typed without
     * the space is not found, and onCreate then reads 0 or 0.0.
     */
    public static String ARG_WITHDRAW_TYPE = " recharge_withdrawal_type";
    public static String ARG_AMOUNT = " recharge_amount";


    // Constants
    private static final String PAGE_NAME = "RechargeWithdrawalFragment2";

    // Views
    private EditText smsCodeEdit;
    private EditText passwordEdit;
    private Button submitButton;
    private Button codeButton;

    LinearLayout bankSelectLayout;
    private EditText amountEdit;
    private LinearLayout contentLayout;
    private TextView amountTitleView;
    private TextView rechargeAmountView;
    private TextView withdrawAmountView;
    private TextView balanceView;

    private TextView bankNameView;
    private TextView bankNumberView;
    private TextView withdrawFeeView;
    private TextView withdrawTipView;
    private TextView mobileView;
    private TableLayout bankTable;
    private TableRow bankRow1;
    private TableRow bankRow2;
    private TextView hintView;
    private TableRow withdrawRow;
    private TableRow rechargeRow;


    // Args
    private String balance;
    /**
     * 0 selects recharge. Any other value takes the withdrawal branches in submit and
     * showTypeView, and only 1 also turns on the fee display and the maximum-withdraw hint.
     */
    private int type;
    /**
     * Prefilled into the amount box only when it is above 0.0.
     */
    private double presetAmount;
    private String mobile;

    // Vars
    private String bankId;
    /**
     * Taken from the orderId of a successful status-1 OrderResult and sent with the final
     * recharge.
     */
    private String bindToken;
    /**
     * Set by onCodeRequested and never reset. Recharge submit refuses to run until it is true.
     */
    private boolean codeSent;
    /**
     * Computed only for type 1 as balance minus 2 and never below 0; for other types it stays 0.
     */
    private double maxWithdraw;
    /**
     * Holds the bank name and account number of the current card, from either loadBankCards or
     * onActivityResult.
     */
    private String[] selectedBank;
    /**
     * Holds the bank-card list URL from requestInitData. Each tag field keeps the last URL sent of
     * its kind so that handleResponse can pick a parser.
     */
    private String balanceRequestTag = null;
    /**
     * Set both by queryBalance and by a recharge submit, so both of their replies are parsed as
     * OrderResult.
     */
    private String rechargeRequestTag = null;
    private String withdrawRequestTag = null;

    /**
     * Created lazily by ensureHttpTask and reused for every request made by this fragment.
     */
    private ContentLoader httpTask;


    // Default ctor
    public RechargeWithdrawalFragment2() {
    }

    /**
     * 0 maps to the recharge label and any other value to the withdrawal label. The static
     * typeLabel is updated as a side effect.
     */
    public static String getTypeLabel(int type) {
        if (type == 0) {
            typeLabel = "充值";
        } else {
            typeLabel = "提现";
        }
        return typeLabel;
    }

    /**
     * Sends the recharge request without password; the response carries the bind token.
     */
    private void queryBalance(String mobile) {
        ensureHttpTask();
        UserInfo userInfo = UserPrefs.currentUser;

        String amount = amountEdit.getText().toString();

        // Sends the current amount text and bankId with an empty password, code and token. These
        // are the values that onCodeRequested then locks against further edits.
        rechargeRequestTag = ApiUrls.recharge(String.valueOf(userInfo.userId), amount, bankId, "", this.mobile, "", "", "", "");
        httpTask.loadDefault(rechargeRequestTag);
    }

    /**
     * 加载银行卡
     */
    private void loadBankCards(ArrayList<BankCard> bankCards) {
        // Each row holds the bank's display text from DictRepository and the account number.
        String[][] table = new String[bankCards.size()][2];
        for (int i = 0, l = table.length; i < l; ++i) {
            table[i][0] = DictRepository.findBankOrEmpty(bankCards.get(i).bankName).dateText;
            table[i][1] = bankCards.get(i).accNo;
            String app = bankCards.get(i).application;
            // bankId is reassigned for each card visited. With cards A, B and C where only B
            // matches, it ends as B's id; if none matches, it ends as C's id.
            bankId = ChannelUtils.asString(bankCards.get(i).bankId);
            // Cards whose application is empty or the literal text "null" are skipped. The loop
            // stops at the first card with 00430001, and only that card is shown and stored in
            // selectedBank.
            if (!TextUtils.isEmpty(app) && !app.equals("null")) {
                if (app.equals("00430001")) {
                    bankNameView.setText(table[i][0]);
                    String bankNumber = AppUtils.maskMiddle(table[i][1]);
                    bankNumberView.setText(bankNumber);
                    selectedBank = new String[2];
                    selectedBank[0] = table[i][0];
                    selectedBank[1] = table[i][1];
                    // 要展示银行卡了
                    bankSelectLayout.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    /**
     * 根据类型显示充值或提现的行
     */
    private void showTypeView(int type) {
        // Type 0 shows the recharge row, whose amount view opens the limit table. Any other type
        // shows the withdrawal row with a fixed fee text.
        if (type == 0) {
            rechargeRow.setVisibility(View.VISIBLE);
            amountTitleView.setText("充值金额");
            rechargeAmountView.setOnClickListener(new OpenScreenClickListener2(this));

        } else {
            withdrawRow.setVisibility(View.VISIBLE);
            amountTitleView.setText("提现金额");
            // This is the same 2.00 that onCreateView subtracts from the balance when computing
            // maxWithdraw.
            withdrawAmountView.setText("2.00元");
            withdrawAmountView.setTextSize(20);

        }
    }

    /**
     * Factory
     */
    public static RechargeWithdrawalFragment2 newInstance(Bundle args) {
        // With null args no arguments are set, and onCreate falls back to balance "0.00", type 0,
        // amount 0 and an empty mobile.
        RechargeWithdrawalFragment2 frag = new RechargeWithdrawalFragment2();
        if (args != null) {
            frag.setArguments(args);
        }
        return frag;
    }

    /**
     * Ensure create ContentLoader instance
     */
    private void ensureHttpTask() {
        // The first call binds the loader to the current activity and registers this fragment as
        // its callback; later calls reuse that loader.
        if (httpTask == null) {
            httpTask = new ContentLoader(getActivity());
            httpTask.setCallback(this);
        }
    }

    /**
     * 请求银行卡列表
     */
    private void requestInitData() {
        // Lists the user's cards with type "1", the same bank_type that SelectBankClickListener
        // passes. Building the tag does not need the loader, but load does, so ensureHttpTask runs
        // in between.
        balanceRequestTag = ApiUrls.listBankCardsByType(String.valueOf(UserPrefs.currentUser.userId), "1");
        ensureHttpTask();
        httpTask.load(balanceRequestTag, "http_post");
    }

    /**
     * Submit recharge or withdrawal
     */
    final void submit() {
        String amount;
        String pwd;
        UserInfo user = UserPrefs.currentUser;

        amount = amountEdit.getText().toString();
        pwd = passwordEdit.getText().toString();

        // Same 0 / non-0 split as getTypeLabel, but without touching the static field.
        String msgPrefix = "充值";
        if (type == 0) {
            msgPrefix = "充值";
        } else {
            msgPrefix = "提现";
        }

        // 金额为空
        boolean isEmpty = TextUtils.isEmpty(amount);
        if (isEmpty) {
            MessageUtil.showMessage(getActivity(), msgPrefix + "金额不能为空");
            return;
        } else if (".".equals(amount)) {
            MessageUtil.showMessage(getActivity(), msgPrefix + "金额不能只为小数点");
            return;
        }

        // The amount is normalised with pattern 0.00, and this string is what both the recharge
        // and withdrawal requests send.
        String formattedAmount = AppUtils.formatWithPattern(amount, "0.00");
        BigDecimal amountDec = new BigDecimal(formattedAmount);
        double amt = amountDec.doubleValue();
        // longValue drops the fraction, so the caps compare whole units: 1000000.50 gives 1000000,
        // which is not above 1000000 and passes the recharge cap.
        long amount2 = amountDec.longValue();
        if (amt < 0.01) {
            MessageUtil.showMessage(getActivity(), "最小金额应大于等于0.01元");
            return;
        } else if (type == 0 && amount2 > 1000000) {
            MessageUtil.showMessage(getActivity(), "充值金额不能大于100万元");
            return;
        }

        // Recharge requires a prior code request, because that request is what yields bindToken.
        if (type == 0 && !codeSent) {
            MessageUtil.showMessage(getActivity(), "请先获取验证码！");
            return;
        }

        String smsCode = smsCodeEdit.getText().toString();
        // An SMS code is required for both types.
        if (TextUtils.isEmpty(smsCode)) {
            MessageUtil.showMessage(getActivity(), getString(R.string.invalid_sms_code));
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            MessageUtil.showMessage(getActivity(), "支付密码不能为空");
            return;
        } else if (pwd.length() < 6 || pwd.length() > 20) {
            MessageUtil.showMessage(getActivity(), getString(R.string.invalid_pwd));
            return;
        }

        // Check bank Id
        if (TextUtils.isEmpty(bankId)) {
            MessageUtil.showAlert(getActivity(), getString(R.string.title_hint), "未获得银行卡ID,请重新选择银行卡!");
            return;
        }

        // Request
        String requestUrl;
        // The digest replaces the raw password before either request is built; all checks above
        // run on the raw text.
        pwd = ChannelUtils.generatePwdDigest(pwd);

        if (type == 0) {
            rechargeRequestTag = ApiUrls.recharge(String.valueOf(user.userId), formattedAmount, bankId,
                    pwd, mobile, smsCode, bindToken, "", "");
            requestUrl = rechargeRequestTag;
        } else {
            // 填入的提现金额大于可提现金额
            boolean isLess = PreciseMath.subtract2(maxWithdraw, amt) < 0;
            // Withdrawal fails when PreciseMath.subtract2 of maxWithdraw and amt is below zero.
            // This check and the cap below run only for type other than 0.
            if (isLess) {
                MessageUtil.showMessage(getActivity(), "账户余额不足,无法提现");
                return;
            }
            // The cap uses the truncated amount, so 100000.99 passes and 100001 fails.
            boolean isGreater = amount2 > 100000;
            if (isGreater) {
                MessageUtil.showMessage(getActivity(), "单笔限提现100,000元");
                return;
            }
            requestUrl = ApiUrls.withdraw(String.valueOf(user.userId), formattedAmount, bankId,
                    pwd, "", "");
            // Recorded so that handleResponse parses the reply as BareResponse.
            withdrawRequestTag = requestUrl;
        }

        ensureHttpTask();
        httpTask.load(requestUrl, "http_post");
    }

    @Override
    public Object handleResponse(String content, String tag) {
        // Chooses a parser by matching tag to the stored request URLs. Empty content, or a tag
        // equal to none of them, returns null, and onComplete ignores null.
        BaseResponse response = null;
        if (!TextUtils.isEmpty(content)) {
            if (tag.equals(balanceRequestTag)) {
                response = BankAccountListResponse.parse(content);
            } else if (tag.equals(rechargeRequestTag)) {
                response = OrderResult.parse(content);
            } else if (tag.equals(withdrawRequestTag)) {
                response = BareResponse.parse(content);
            }
        }
        return response;
    }

    @Override
    public void onError(Exception e) {
        // One generic message covers any failed request. No tag is available here, so form state
        // such as codeSent and the locked amount box stays as it is.
        MessageUtil.showMessage(getActivity(), "网络异常，请稍后重试");
    }

    @Override
    public void onComplete(Object result, String tag) {
        // Dispatches on the runtime type of the parsed result. Any exception inside is only
        // printed, so a failure leaves the screen as it was.
        if (result != null) {
            try {
                if (result instanceof BankAccountListResponse) {
                    BankAccountListResponse response = (BankAccountListResponse) result;
                    // The host activity must be a WindowsManager. A failed cast throws inside the
                    // try and is only printed.
                    WindowsManager mgr = (WindowsManager) getActivity();

                    // 是否成功
                    if (response.success) {
                        // 加载银行卡
                        loadBankCards(response.banks);
                        // 默认选择银行卡
                        if (bankSelectLayout.isShown()) {
                            // Reached when loadBankCards made the bank row visible. The form
                            // switches to confirm mode and shows the password box.
                            submitButton.setText("确定");
                            passwordEdit.setVisibility(View.VISIBLE);
                            // Only type 1 shows the fee and tip views and hides the two
                            // placeholder rows.
                            if (type == 1) {
                                withdrawFeeView.setVisibility(View.VISIBLE);
                                withdrawTipView.setVisibility(View.VISIBLE);
                                bankRow1.setVisibility(View.GONE);
                                bankRow2.setVisibility(View.GONE);
                            }
                        } else {
                            // No matching card: the bank table is hidden and the button becomes
                            // the add-card entry, which SubmitClickListener7 routes to the card
                            // list.
                            bankTable.setVisibility(View.GONE);
                            submitButton.setText("添加银行卡");
                        }
                        // Runs in both branches, so the form stays hidden until the card list
                        // request succeeds.
                        contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        mgr.showMessage(response.message);
                    }
                } else if (result instanceof OrderResult) {
                    OrderResult response2 = (OrderResult) result;

                    if (response2.success) {
                        // orderId serves as the bind token for the final recharge.
                        String bindToken = response2.orderId;
                        // Status "1" with a non-empty orderId stores the token and shows the
                        // message. Status "1" with an empty orderId changes nothing and shows no
                        // message.
                        if ("1".equals(response2.status)) {
                            if (!TextUtils.isEmpty(bindToken)) {
                                this.bindToken = bindToken;
                                MessageUtil.showMessage(getActivity(), response2.message);
                            }
                        } else {
                            // Any other status shows an alert whose button closes this screen and
                            // opens transaction records.
                            MessageUtil.showAlertWithAction(getActivity(), response2.message, "确定", new ExitOnErrorRunnable(this));
                        }
                    } else {
                        MessageUtil.showMessage(getActivity(), response2.message);
                    }
                } else if (result instanceof BareResponse) {
                    BareResponse response3 = (BareResponse) result;

                    if (response3.success) {
                        // A successful withdrawal alert's button closes this screen and opens
                        // transaction records.
                        MessageUtil.showAlertWithAction(getActivity(), response3.message, "确定", new ExitOnSuccessRunnable(this));
                    } else {
                        MessageUtil.showMessage(getActivity(), response3.message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCodeRequested() {
        // Once true, codeSent stays true, so later code requests resend the pre-request but do not
        // reset the flag.
        if (!codeSent) {
            codeSent = true;
        }
        // Uses this.mobile together with the current amount and bankId. Disabling the amount box
        // and bank row afterwards keeps them equal to the values submit later sends.
        queryBalance(mobile);
        amountEdit.setEnabled(false);
        bankSelectLayout.setClickable(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 从银行卡列表返回，获取银行卡数据刷新
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only result code 1002 with non-null data. A null extras bundle throws before any
        // field changes, and the exception is only printed.
        if (resultCode == 1002 && data != null) {
            try {
                // 取的是BankCardListFragment传过来的数据
                String bankName = data.getExtras().getString("bank_name");
                String numberAlias = data.getExtras().getString("bank_number");
                String id = data.getExtras().getString("bank_id");
                // Overrides the card that loadBankCards picked, so submit sends the user's choice.
                bankId = id;
                selectedBank = new String[2];
                selectedBank[0] = bankName;
                selectedBank[1] = numberAlias;

                String bankNumber = AppUtils.maskMiddle(numberAlias);
                bankNameView.setText(bankName);
                bankNumberView.setText(bankNumber);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the defaults are balance "0.00", type 0, amount 0 and an empty
        // mobile. An empty balance string is also replaced with "0.00" below.
        balance = getArguments() != null ? getArguments().getString("user_avlBal") : "0.00";
        type = getArguments() != null ? getArguments().getInt(ARG_WITHDRAW_TYPE) : 0;
        presetAmount = getArguments() != null ? getArguments().getDouble(ARG_AMOUNT) : 0;
        mobile = getArguments() != null ? getArguments().getString("mobile") : "";
        if (TextUtils.isEmpty(balance)) {
            balance = "0.00";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_recharge_withdrawal_screen2, null);

        bankSelectLayout = (LinearLayout) view.findViewById(R.id.bankSelectLinearLayout);
        contentLayout = (LinearLayout) view.findViewById(R.id.contentLinearLayout);
        amountTitleView = (TextView) view.findViewById(R.id.amount_title);
        balanceView = (TextView) view.findViewById(R.id.balance_text_view);
        bankNameView = (TextView) view.findViewById(R.id.bank_name_textview);
        bankNumberView = (TextView) view.findViewById(R.id.bank_id_textview);
        rechargeAmountView = (TextView) view.findViewById(R.id.recharge_amount_textview);
        withdrawAmountView = (TextView) view.findViewById(R.id.withdraw_amount_textview);
        withdrawRow = (TableRow) view.findViewById(R.id.withdraw_amount_tablerow);
        rechargeRow = (TableRow) view.findViewById(R.id.recharge_amount_tablerow);
        hintView = (TextView) view.findViewById(R.id.hint_textview);
        withdrawFeeView = (TextView) view.findViewById(R.id.withdraw_fee_textview);
        withdrawTipView = (TextView) view.findViewById(R.id.withdraw_tip_textview);
        amountEdit = (EditText) view.findViewById(R.id.amount_edit);
        smsCodeEdit = (EditText) view.findViewById(R.id.edit_code);
        bankTable = (TableLayout) view.findViewById(R.id.bank_table);
        bankRow1 = (TableRow) view.findViewById(R.id.tableRow_empty);
        bankRow2 = (TableRow) view.findViewById(R.id.tableRow_hint);
        passwordEdit = (EditText) view.findViewById(R.id.edit_password);
        submitButton = (Button) view.findViewById(R.id.submit_button);
        codeButton = (Button) view.findViewById(R.id.btn_code);

        mobileView = (TextView) view.findViewById(R.id.mobile_input_view);

        // Bank selection opens the card list for a result, and submit either sends the form or
        // opens the card list.
        bankSelectLayout.setOnClickListener(new SelectBankClickListener(this));
        submitButton.setOnClickListener(new SubmitClickListener7(this));

        // The controller receives the amount box, the mobile number and the code button, and this
        // fragment is registered as its callback.
        VerifyCodeController verifyCodeController = new VerifyCodeController(getActivity(), amountEdit, mobile, codeButton);
        verifyCodeController.setCallback(this);
        codeButton.setOnClickListener(verifyCodeController);

        // The balance is appended in orange after the layout's own label text, followed by the
        // unit.
        SpannableStringBuilder spannString = AppUtils.colorText(getActivity(), balance, R.color.orange_500);
        balanceView.append(spannString);
        balanceView.append("元");
        showTypeView(type);

        AppUtils.addDecimalFilter(amountEdit);
        // A preset of 0 or less leaves the box empty. A positive value goes through BigDecimal and
        // the 0.00 pattern before being shown.
        if (presetAmount > 0.0) {
            BigDecimal bigDec = new BigDecimal(String.valueOf(presetAmount));
            amountEdit.setText(AppUtils.formatWithPattern(bigDec.toString(), "0.00"));
        }
        if (type == 1) {
            double dbalance = AppUtils.parseDoubleSafe(balance);
            // 可提现金额 = 余额 - 2.00元手续费，最少为0
            maxWithdraw = Math.max(dbalance - 2, 0);
            String maxWithdraw2 = AppUtils.formatNumber(maxWithdraw, "0.00");
            amountEdit.setHint(maxWithdraw2);
        }
        String mobile2 = AppUtils.maskCardNumber(mobile);
        mobileView.setText(mobile2);

        // Sent last because the reply handler writes to the views bound above.
        requestInitData();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the call in onResume, both using PAGE_NAME.
        com.umeng.a.f.b(PAGE_NAME);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.a.f.a(PAGE_NAME);
    }
}
