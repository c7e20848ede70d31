/*
 * Collects a user's name, ID number, card number, bank and phone, checks them, and sends a
 * bind-card request through a ContentLoader whose callbacks (handleResponse, then onComplete)
 * return to this fragment. submitCard runs in two modes: the SMS-code controller's onCodeRequested
 * calls it with preSubmit true, sending the placeholder password "$init" and an empty code, while
 * the submit button calls it with preSubmit false to run the password, agreement and code checks.
 * The arguments read in onCreate must be set before onCreateView builds the views, prefills known
 * identity fields and wires the listeners. For channel "00320007" a successful reply carries an
 * encrypted payload that PayRunnable hands to MobileSecurePayer after a delay, with the result
 * coming back through onPaySuccess.
 */
package com.android.yzloan.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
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
import com.android.yzloan.widget.VerifyCodeController;
import com.android.yzloan.widget.VerifyRequestCallback;
import com.android.yzloan.yzloan.model.ModifyInfo;
import com.android.yzloan.yzloan.model.ModifyResult;
import com.android.yzloan.yzloan.model.OperationResponse;
import com.yintong.pay.utils.MobileSecurePayer;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;
import qualalio.android.b89.util.ChannelUtils;

public class AddBankCardFragment extends BaseFragment implements PayCallback,
        VerifyRequestCallback, HttpCallback {

    public static final int classHash = AddBankCardFragment.class.hashCode();
    /**
     * A null bundle leaves the arguments unset, so onCreate keeps the defaults: addFirstBankCard
     * stays true and the bank and channel strings stay null.
     */
    public static AddBankCardFragment newInstance(Bundle bundle){
        AddBankCardFragment fragment = new AddBankCardFragment();
        if(null != bundle){
            fragment.setArguments(bundle);
        }
        return fragment;
    }
    private EditText nameEdit;
    private EditText idNumberEdit;
    private EditText cardNumberEdit;
    private EditText phoneEdit;
    private EditText smsCodeEdit;
    private EditText passwordEdit;
    private EditText bankNameEdit;
    private LinearLayout secureLayout;
    private CheckBox hintCheckBox;
    private CheckBox agreementCheckBox;
    private TextView protocolLink;
    private ImageView clearImage;
    private Button submitButton;
    private Button smsButton;

    private TableRow contractRow;

    private View contractView;
    /**
     * Package-private so ContractClickListener can read it at click time; null (no arguments)
     * takes every non-"00320007" branch.
     */
    String supportChannel;
    private String bankCode;
    private String bankName;
    private String shortBankName;
    /**
     * True shows the secure layout with the password field and sends support flag "0"; false sends
     * "1".
     */
    private boolean addFirstBankCard = true;
    /**
     * Full ID number from ModifyResult; the ID field only shows a masked copy, so submitCard sends
     * this value instead of the field text when it is present.
     */
    private String idCardCode;
    private VerifyCodeController smsHelper;
    /**
     * Set by onCodeRequested and not reset anywhere here; a final submit on channels other than
     * "00320007" is refused until it is true.
     */
    private boolean smsCodeSent;

    private final String pageName = "AddBankCardFragment";
    /**
     * Package-private because PayRunnable passes it to the payer as the result handler.
     */
    PayResultHandler payHandler;
    /**
     * Kept from bindClearable so onComplete can detach it once the phone field is locked.
     */
    private TextWatcher textWatcher;
    private ContentLoader payTask;
    /**
     * The last request string, also used as the tag that handleResponse matches replies against.
     */
    private String pendingRequest;
    /**
     * The hint checkbox ends up hidden in both branches; only the secure layout follows the flag.
     */
    private void setSecureVisibility(boolean isShow) {
        if (isShow) {
            secureLayout.setVisibility(View.VISIBLE);
            hintCheckBox.setVisibility(View.GONE);
        } else {
            secureLayout.setVisibility(View.GONE);
            hintCheckBox.setVisibility(View.GONE);
        }
    }
    
    void submitCard(boolean preSubmit){
        
        // Name is trimmed, but the card number, phone, code and password below are taken as typed.
        String n = nameEdit.getText().toString().trim();
        String i = idNumberEdit.getText().toString().trim();
        // A literal "null" string from the server is treated like a missing ID, so the typed field
        // is used instead.
        if (!TextUtils.isEmpty(idCardCode) && !idCardCode.equals("null")) {
            i = idCardCode;
        }
        String c = cardNumberEdit.getText().toString();
        String bn = bankName;
        String bc = bankCode;
        String p = phoneEdit.getText().toString();
        String vc = smsCodeEdit.getText().toString();
        String pd = passwordEdit.getText().toString();
        String supFlag = "1";
        if (addFirstBankCard) {
            supFlag = "0";
        }
        if (TextUtils.isEmpty(n)) {
            MessageUtil.showAlert(getActivity(), getString(R.string.toast), "姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(i)) {
            MessageUtil.showAlert(getActivity(), getString(R.string.toast), "身份证号不能为空");
            return;
        }
        if (TextUtils.isEmpty(c)) {
            MessageUtil.showAlert(getActivity(), getString(R.string.toast), "银行卡号不能为空");
            return;
        }
        if (TextUtils.isEmpty(bn)) {
            MessageUtil.showAlert(getActivity(), getString(R.string.toast), "所属银行不能为空");
            return;
        }
        if (TextUtils.isEmpty(p)) {
            MessageUtil.showAlert(getActivity(), getString(R.string.toast), "手机号码不能为空");
            return;
        }
        // isShown is false when the password field or any ancestor is hidden, so these checks only
        // apply when the secure layout is visible.
        if (passwordEdit.isShown() && TextUtils.isEmpty(pd) && !preSubmit) {
            MessageUtil.showAlert(getActivity(), getString(R.string.toast), "密码不能为空");
            return;
        }
        // Length must be 6 to 20: "12345" (5) shows the tip and stops, "123456" (6) passes.
        if (passwordEdit.isShown() && !preSubmit && (pd.length() < 6 || pd.length() > 20)) {
            MessageUtil.showToast(getActivity(), getString(R.string.add_bank_pwd_tip));
            return;
        }

        boolean agreed = agreementCheckBox.isChecked();
        if (!agreed && !preSubmit) {
            MessageUtil.showAlert(getActivity(), getString(R.string.toast), getString(R.string.agree_contract_tip));
            return;
        }
        
        // The code checks are skipped for channel "00320007" and for pre-submits, which carry no
        // code.
        if (!"00320007".equals(supportChannel) && !preSubmit && TextUtils.isEmpty(vc)) {
            MessageUtil.showAlert(getActivity(), getString(R.string.toast), getString(R.string.verify_code_not_empty));
            return;
        }

        if (!"00320007".equals(supportChannel) && !preSubmit && !smsCodeSent) {
            MessageUtil.showAlert(getActivity(), getString(R.string.toast), "请先获取验证码");
            return;
        }
        String pt = "$init";
        if (preSubmit) {
            pt = "$init";
            vc = "";
        } else {
            // Only the final submit sends the real password, encrypted; the progress indicator is
            // shown only on this path.
            pt = ChannelUtils.encrypt(pd);
            payTask.showProgress(getString(R.string.saving));
        }
        String oplatform = supportChannel;
        // Reads currentUser.userId, so a signed-in user must exist or this throws before any
        // request is sent.
        pendingRequest = ApiUrls.bindBankCard(
                String.valueOf(UserPrefs.currentUser.userId), n, i, c, bn, bc, "", "", p, pt,
                supFlag, null, vc,oplatform, shortBankName);
        // The reply arrives via handleResponse and onComplete; a later submit overwrites
        // pendingRequest, so replies to the earlier request no longer match.
        payTask.execute(pendingRequest);
    }

    /**
     * Must run after onCreateView has found the views; prefilled name and ID fields are disabled
     * so they cannot be edited.
     */
    private void fillKnownFields() {
        if (!TextUtils.isEmpty(bankName)) {
            bankNameEdit.setText(bankName);
            bankNameEdit.setTextColor(getResources().getColor(R.color.gray_dark));
        }
        ModifyInfo info = ModifyResult.modifyInfo;
        // ModifyResult.modifyInfo is static state; when it or its entry2 is null, nothing beyond
        // the bank name is filled.
        if (info != null && info.entry2 != null) {
            String name = info.entry2.name;
            idCardCode = info.entry2.cardId;
            if (!TextUtils.isEmpty(name) && !name.equals("null")) {
                nameEdit.setText(name);
                nameEdit.setTextColor(getResources().getColor(R.color.gray_dark));
                nameEdit.setEnabled(false);
            }
            
            if (!TextUtils.isEmpty(idCardCode) && !idCardCode.equals("null")) {
                // The field shows the masked form while idCardCode keeps the full value for
                // submitCard.
                String protectIdCard = AppUtils.maskMiddle(idCardCode);
                idNumberEdit.setText(protectIdCard);
                idNumberEdit.setTextColor(getResources().getColor(R.color.gray_dark));
                idNumberEdit.setEnabled(false);
            }
        }
    }

    @Override
    public Object handleResponse(String result, String tag) {
        // Replies whose tag is not the current pendingRequest, or that are empty, become null and
        // are ignored by onComplete.
        if (!TextUtils.isEmpty(result) && tag.equals(pendingRequest)) {
            return OperationResponse.parse(result);
        }

        return null;
    }

    @Override
    public void onError(Exception error) {
        AppUtils.showNetworkError(getActivity());
    }

    @Override
    public void onComplete(Object pairContent, String tag) {
        try {
            OperationResponse response;
            if (pairContent != null && pairContent instanceof OperationResponse) {
                response = (OperationResponse) pairContent;
                WindowsManager activity = (WindowsManager) this.getActivity();
                String message = response.message;
                // An empty or literal "null" message is replaced with the generic add-failed text.
                if (TextUtils.isEmpty(message) || "null".equals(message)) {
                    message = getString(R.string.bank_add_failed);
                }

                if (response.success) {
                    if ("00320007".equals(supportChannel)) {
                        // Nothing happens unless the decrypted payload is non-empty; then the
                        // success dialog shows and PayRunnable fires after 2000 ms, dismissing it
                        // and starting the payer.
                        String payinfo = ChannelUtils.decrypt(response.encryptStr);
                        if (!TextUtils.isEmpty(payinfo)) {
                            final String payInfo = payinfo;
                            final MobileSecurePayer msp = new MobileSecurePayer();
                            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                                    .setMessage(message)
                                    .setPositiveButton("确定", null).show();
                            PayRunnable pr = new PayRunnable(this, dialog, msp,
                                    payInfo);
                            payHandler.postDelayed(pr, 2000);
                        }
                    } else {
                        String operate = response.operatePurpose;
                        // When the decrypted operatePurpose is "1", the screen stays open with the
                        // identity, card and phone fields locked for a later step; any other value
                        // closes this screen and the bank list screen.
                        if ("1".equals(ChannelUtils.decrypt(operate))) {
                            activity.showMessage(message);
                            // The name and ID fields are only locked here when the name field is
                            // empty.
                            if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                                nameEdit.setEnabled(false);
                                idNumberEdit.setEnabled(false);
                            }
                            cardNumberEdit.setEnabled(false);
                            phoneEdit.setEnabled(false);
                            clearImage.setVisibility(View.INVISIBLE);
                            phoneEdit.removeTextChangedListener(textWatcher);
                        } else {
                            activity.showToast(message);
                            activity.finish();
                            AppUtils.finishContentScreen(BankListFragment.fragmentId);
                        }
                    }
                } else {
                    // A failed reply sets the SMS countdown to 0 before showing the server
                    // message.
                    smsHelper.setCountdownSeconds(0);
                    activity.showMessage(message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onCodeRequested() {
        // Marks that a code was requested, then sends a pre-submit with the current fields.
        if (!smsCodeSent) {
            smsCodeSent = true;
        }
        submitCard(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getBoolean defaults to false, so a bundle without this key turns addFirstBankCard
            // off, while having no bundle at all leaves it true.
            addFirstBankCard = bundle.getBoolean("add_first_bank_card");
            bankCode = bundle.getString("bankCode");
            bankName = bundle.getString("bankName");
            supportChannel = bundle.getString("supportChannel");
            shortBankName = bundle.getString("shortBankName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Inflated with no parent, so the root's layout parameters come from the container it is
        // later added to.
        View view = inflater.inflate(R.layout.fragment_add_bank_card, null);
        nameEdit = (EditText) view.findViewById(R.id.edit_name);
        idNumberEdit = (EditText) view.findViewById(R.id.edit_id_number);
        cardNumberEdit = (EditText) view.findViewById(R.id.edit_card_number);
        phoneEdit = (EditText) view.findViewById(R.id.edit_phone);
        passwordEdit = (EditText) view.findViewById(R.id.edit_password);
        bankNameEdit = (EditText) view.findViewById(R.id.edit_bank_type);
        submitButton = (Button) view.findViewById(R.id.btn_add_bank_card);
        secureLayout = (LinearLayout) view.findViewById(R.id.linear_secure);
        hintCheckBox = (CheckBox) view.findViewById(R.id.input_hint_select);
        agreementCheckBox = (CheckBox) view.findViewById(R.id.agree_check);
        protocolLink = (TextView) view.findViewById(R.id.tv_protocol);
        clearImage = (ImageView) view.findViewById(R.id.img_clean_mobile);
        contractRow = (TableRow) view.findViewById(R.id.table_row1);
        contractView = view.findViewById(R.id.contract_view);
        // Keeps the returned watcher so it can be removed after a successful pre-submit.
        textWatcher = AppUtils.bindClearable(phoneEdit, clearImage);
        
        // For channel "00320007" the contract row is hidden and the protocol link shows a
        // different agreement title.
        if("00320007".equals(supportChannel)){
            contractRow.setVisibility(View.GONE);
            contractView.setVisibility(View.GONE);
            protocolLink.setText("《连连支付服务协议》");
        }
        protocolLink.setOnClickListener(new ContractClickListener(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));
        // payTask is created here, so submitCard must not run before onCreateView.
        payTask = new ContentLoader(getActivity());
        payTask.setCallback(this);
        setSecureVisibility(addFirstBankCard);
        // Runs after the identity fields are found; it does not touch smsCodeEdit, which is looked
        // up afterwards.
        fillKnownFields();
        smsCodeEdit = (EditText) view.findViewById(R.id.edit_verify_code);
        smsButton = (Button) view.findViewById(R.id.btn_get_verify_code);
        // The controller reads the phone field and drives the SMS button; its callback is this
        // fragment's onCodeRequested.
        smsHelper = new VerifyCodeController(getActivity(), phoneEdit,
                smsButton);
        smsHelper.setCountdownSuffix("s");
        smsHelper.setCallback(this);
        smsButton.setOnClickListener(smsHelper);
        // Receives payer results and forwards them to onPaySuccess or onPayFailure.
        payHandler = new PayResultHandler(getActivity());
        payHandler.setCallback(this);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.a.f.b(pageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.a.f.a(pageName);
    }

    /**
     * Closes the hosting activity and then the bank list screen, the same exit as a non-"1"
     * success on other channels.
     */
    @Override
    public void onPaySuccess() {
        AddBankCardFragment.this.getActivity().finish();
        AppUtils.finishContentScreen(BankListFragment.fragmentId);
    }

    @Override
    public void onPayFailure() {
    }
}
