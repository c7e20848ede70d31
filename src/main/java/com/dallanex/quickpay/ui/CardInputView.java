/*
 * Builds the bank card entry form and runs its flow: the form is built, the user enters card
 * details, the card BIN is checked, an SMS code is requested, the request is submitted, and a
 * result page is shown. buildContent creates the rows and then pre-fills them from the BindDetail.
 * Until the matching row is built, each input field stays null, and every validator and parameter
 * builder treats a null field as a row that is not present. Network replies come back through
 * onSuccess and onFailure, keyed by request id: 3 is the card BIN check, 513 the SMS code, 4 a
 * payment and 14 a signing. Several requests share state across those replies: the callback and
 * cardNoForBin stored by checkCardBin, and the regTrace saved from the SMS reply and later sent
 * with a signing request.
 */
package com.dallanex.quickpay.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallanex.quickpay.BindData;
import com.dallanex.quickpay.BindDetail;
import com.dallanex.quickpay.ClassTags;
import com.dallanex.quickpay.PayType;
import com.dallanex.quickpay.DallanexActivity;
import com.dallanex.quickpay.model.BankInfo;
import com.dallanex.quickpay.model.CardBinInfo;
import com.dallanex.quickpay.model.PayRequestParams;
import com.dallanex.quickpay.model.response.BindResponse;
import com.dallanex.quickpay.net.LoadingDialog;
import com.dallanex.quickpay.net.ResponseListener;
import com.dallanex.quickpay.net.http.HttpClient2;
import com.dallanex.quickpay.net.http.ProtocolRequest;
import com.dallanex.quickpay.net.http.ResponseCallback;
import com.dallanex.quickpay.ui.buttons.ButtonDrawables;
import com.dallanex.quickpay.ui.buttons.ButtonStyleVariant;
import com.dallanex.quickpay.ui.theme.ThemeColors;
import com.dallanex.quickpay.util.CardNumberFormatter;
import com.dallanex.quickpay.util.CommonUtils;
import com.dallanex.quickpay.util.DataMasker;
import com.dallanex.quickpay.util.DensityUtils;
import com.dallanex.quickpay.util.EncryptUtils;
import com.dallanex.quickpay.util.ResourceUtil;
import com.dallanex.quickpay.util.ResponseParser;
import com.dallanex.quickpay.util.SecureKeyboard;
import com.dallanex.quickpay.util.SmsCountdown;
import com.dallanex.stats.EventTracker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class CardInputView extends BasePage implements ResponseListener {
	private String logTag = "UmpPayElementsInputView";
	/**
	 * Replaced in the constructor with the card type from BindData. "1" selects the credit card
	 * labels and rows, "0" selects the debit ones, and the value is also compared against card BIN
	 * results.
	 */
	String cardType = "1";
	/**
	 * Stays empty until a successful SMS reply arrives during a SIGN flow. submitRequest then
	 * passes it to buildRequestWithTrace, so a signing request sent before that reply carries an
	 * empty trace.
	 */
	private String regTrace = "";

	final DallanexActivity activity;

	/**
	 * These ids are passed to createEditText when each row is built. The SMS field and the
	 * get-code button get their ids elsewhere, and the 131074 in the SMS row's LEFT_OF rules must
	 * match the id given to that button.
	 */
	int cvvFieldId = 196625;
	int passwordFieldId = 196615;
	public int phoneFieldId = 131073;
	public int bankFieldId = 131075;
	private int cardNoFieldId = 3150384;
	private int expiryFieldId = 196626;
	private int nameFieldId = 196611;
	private int idNumberFieldId = 196612;
	private int submitButtonId = 196617;

	final BindData payParams;
	private String binBankId;

	/**
	 * Set to true only when createInputFields builds the "03" expiry row. canSubmit, validateAll
	 * and buildPayParams consult the expiry selection only while this flag is true.
	 */
	private boolean expiryRequired = false;
	private String cardNoDigits;
	/**
	 * validateAll refuses to submit while this is false. This class never assigns true to it, so
	 * it has to be set through the public field.
	 */
	public boolean smsCodeSent = false;
	PopupWindow popupWindow;
	TextView popupText;
	int popupWidth;
	private Button getCodeButton;

	EditText focusInput;
	private ImageView cardBinProgress;
	private RotateAnimation progressAnimation;
	String expiryYear;
	String expiryMonth;
	private PayAmountView promptView;
	EditText cardNoInput;
	EditText passwordInput;
	EditText phoneInput;
	EditText smsCodeInput;
	EditText cvvInput;
	EditText nameInput;
	EditText idNumberInput;

	ImageView cardNoErrorIcon;
	ImageView cvvErrorIcon;
	ImageView nameErrorIcon;
	ImageView passwordErrorIcon;
	ImageView phoneErrorIcon;
	ImageView smsErrorIcon;
	ImageView cardNoClearIcon;
	ImageView idNumberErrorIcon;
	ImageView nameClearIcon;
	ImageView idNumberClearIcon;
	ImageView phoneClearIcon;
	ImageView smsClearIcon;
	/**
	 * Shown inside the success message of an SMS reply. It keeps its initial empty value unless it
	 * is assigned from outside this class.
	 */
	String sentPhone = "";
	LoadingDialog progressDialog;
	private AlertDialog yearDialog;
	private AlertDialog monthDialog;
	/**
	 * -1 makes the single-choice picker dialogs open with no item checked. The selection listeners
	 * are handed this view, so they can keep the last chosen index here.
	 */
	int yearIndex = -1;
	int monthIndex = -1;
	private Handler handler = new Handler();
	private VerifyCallback callback;
	Button yearButton;
	Button monthButton;
	/**
	 * These are boxed Booleans, so canSubmit and checkExpiry unbox them with booleanValue.
	 * Assigning null to either one would make those calls throw.
	 */
	Boolean monthChosen = false;
	Boolean yearChosen = false;
	CheckBox agreementCheckBox;
	Button submitButton;
	private View.OnTouchListener touchListener = new KeyboardTouchListener(this);
	SecureKeyboard keyboard;
	private BankInfo bankInfo;
	/**
	 * buildPayParams sends the last element of each list, or an empty string when the list is
	 * empty. This class only creates the lists, so they fill from outside.
	 */
	List passwordHistory;
	List cvvHistory;

	/**
	 * Set only when a network BIN check matches the selected bank. A match answered from the cache
	 * calls the confirm callback without updating this field.
	 */
	public String submittedCardNo = null;

	// card bin results already fetched, keyed by card number without spaces
	private Map cardBinCache = new HashMap();
	/**
	 * A snapshot of the digits at the moment the BIN request is sent. handleCardBinResult stores
	 * the reply under this key, so the cache entry belongs to the number actually checked even if
	 * the field was edited while the request ran.
	 */
	private String cardNoForBin = "";
	private RelativeLayout cardNoLayout;

	/**
	 * initPopup must run after activity is assigned, because it reads this.activity to convert dip
	 * sizes and to create views.
	 */
	public CardInputView(DallanexActivity activity, BindData params) {
		super(activity, "", true, true);
		cardType = params.getCardType();
		this.activity = activity;
		payParams = params;
		bankInfo = params.getBankInfo();
		progressDialog = new LoadingDialog(activity);
		passwordHistory = new ArrayList();
		cvvHistory = new ArrayList();
		initPopup();
	}

	/**
	 * Returns true for the special bank without reading anything. Otherwise getTextOrEmpty
	 * resolves the value, preferring the stored BindDetail number over the field text, and the
	 * upper-cased value must fully match the pattern. For example, 18 characters such as 17 digits
	 * followed by "x" become "...X" and pass, while 17 characters fail.
	 */
	final boolean isIdNumberValid() {
		if (isSpecialBank())
			return true;
		String idNumber = getTextOrEmpty(this.idNumberInput,
				this.payParams.getBindDetail().getIdNumber());
		if (TextUtils.isEmpty(idNumber))
			return false;
		String upperIdNumber = idNumber.toUpperCase();
		String regex = "[0-9]{17}[0-9,x,X]";

		if (Pattern.compile(regex).matcher(upperIdNumber).matches()) {
			return true;
		}
		return false;
	}

	/**
	 * Accepts only a non-empty value of exactly six characters. The password row's text watcher
	 * caps input at the same length.
	 */
	final boolean isPasswordValid() {
		String password = this.passwordInput.getText().toString();
		if (!TextUtils.isEmpty(password)) {
			if (password.length() == 6)
				return true;
			return false;
		}
		return false;
	}

	/**
	 * Copies the resolved ID number, holder name and phone back into the shared BindDetail, so the
	 * result page sees the values that were submitted. It returns the card number with its spaces
	 * removed.
	 */
	private String saveInputs() {
		String cardNo = getInputCardNoWhitOutSpace();
		BindDetail detail = payParams.getBindDetail();

		detail.setIdNumber(getTextOrEmpty(this.idNumberInput,
				this.payParams.getBindDetail().getIdNumber()));
		detail.setHolderName(getTextOrEmpty(this.nameInput,
				this.payParams.getBindDetail().getHolderName()));
		detail.setPhone(getTextOrEmpty(this.phoneInput,
				this.payParams.getBindDetail().getPhone()));

		return cardNo;
	}

	/**
	 * Looks up the current space-free number in the cache. It returns null when the number is
	 * empty, when there is no entry, or when the entry lacks a bank id or a card type, and
	 * checkCardBin then falls back to a network request.
	 */
	private CardBinInfo getCachedCardBin() {
		String cardNo = getInputCardNoWhitOutSpace();
		CardBinInfo cardBinObj = (CardBinInfo) this.cardBinCache
				.get(cardNo);
		if (TextUtils.isEmpty(cardNo) || cardBinObj == null
				|| TextUtils.isEmpty(cardBinObj.getBankId())
				|| TextUtils.isEmpty(cardBinObj.getCardType())) {
			cardBinObj = null;
		}
		return cardBinObj;
	}

	/**
	 * Builds the horizontal row that holds the agreement checkbox and the link text. The checkbox
	 * starts checked, so buildPayParams sends agreed "1" unless the user clears it.
	 */
	private View createAgreementRow() {
		LinearLayout agreementLayout = new LinearLayout(this.activity);
		LinearLayout.LayoutParams agreementLayoutParams = matchWidthParams();
		int horizontalMargin = DensityUtils.dip2px(this.activity, 31.333334F);
		agreementLayoutParams.setMargins(horizontalMargin,
				DensityUtils.dip2px(this.activity, 16.666666F), horizontalMargin, 0);
		agreementLayoutParams.gravity = 1;
		agreementLayout.setLayoutParams(agreementLayoutParams);
		agreementLayout.setOrientation(LinearLayout.HORIZONTAL);
		this.agreementCheckBox = new CheckBox(this.activity);
		LinearLayout.LayoutParams checkboxParams = wrapParams();
		checkboxParams.gravity = 16;

		this.agreementCheckBox.setChecked(true);
		this.agreementCheckBox.setText(null);
		int checkboxDrawableId = ResourceUtil.getDrawableId(this.activity,
				"ump_checkbox_focus");
		Drawable checkboxDrawable = getResources().getDrawable(
				checkboxDrawableId);
		// The checkbox is given the width of its focus drawable so the custom button image is not
		// clipped. The drawable id is also passed to the listener, which reuses it when the
		// checked state changes.
		this.agreementCheckBox.setWidth(checkboxDrawable.getIntrinsicWidth());
		this.agreementCheckBox.setButtonDrawable(checkboxDrawableId);

		this.agreementCheckBox.setBackgroundDrawable(null);
		this.agreementCheckBox
				.setOnCheckedChangeListener(new AgreementCheckListener(this,
						checkboxDrawableId));
		agreementLayout.addView(this.agreementCheckBox, checkboxParams);

		LinearLayout.LayoutParams linkParams = wrapParams();
		linkParams.gravity = 16;
		agreementLayout.addView(createAgreementLink(), linkParams);
		return agreementLayout;
	}

	private View createAgreementLink() {
		LinearLayout linkLayout = new LinearLayout(this.activity);
		linkLayout.setLayoutParams(wrapParams());
		linkLayout.setClickable(false);
		String agreementText = "我同意ExamplePay用户服务协议";
		String linkText = "ExamplePay用户服务协议";
		HelpClickListener linkListener = new HelpClickListener(this);

		// the link part starts after the 3-character lead-in
		View linkLabel = createLinkText(agreementText, 15, 3, linkText
				.length() + 3 , linkListener);
		
		linkLayout.addView(linkLabel);
		return linkLayout;
	}

	/**
	 * Builds the CVN2 field in a weighted area with a fixed 17.33dp right margin, and an info
	 * image to the right of that area. The text watcher limits input to three characters, which is
	 * the length checkCvv requires.
	 */
	private View createCvvRow(String description, String hint, int fieldId,
			int inputType) {
		LinearLayout cvvLayout = new LinearLayout(this.activity);
		LinearLayout.LayoutParams cvvLinearParams = matchWidthParams();
		cvvLinearParams.setMargins(0, DensityUtils.dip2px(this.activity, 6.6666665F), 0, 0);
		cvvLayout.setLayoutParams(cvvLinearParams);
		cvvLayout.setGravity(Gravity.CENTER_VERTICAL);

		RelativeLayout cvvRelative = new RelativeLayout(this.activity);
		LinearLayout.LayoutParams cvvRelativeParams = matchWidthParams();
		cvvRelativeParams.weight = 1.0F;
		cvvRelativeParams.setMargins(0, 0, DensityUtils.dip2px(this.activity, 17.333334F), 0);
		cvvRelative.setLayoutParams(cvvRelativeParams);
		this.cvvInput = createEditText(hint, fieldId, inputType);
		this.cvvInput.setOnTouchListener(this.touchListener);
		this.cvvInput.setPadding(DensityUtils.dip2px(this.activity, 10.0F), 0, 0, 0);
		this.cvvInput.setOnFocusChangeListener(new CvnFocusListener(this));
		this.cvvInput.addTextChangedListener(new MaxLengthTextWatcher(this,
				this.cvvInput, 3));
		RelativeLayout.LayoutParams cvvFieldParams = relativeMatchWidthParams();
		cvvFieldParams.height = DensityUtils.dip2px(this.activity, 42.666668F);
		cvvRelative.addView(this.cvvInput, cvvFieldParams);

		this.cvvErrorIcon = createErrorIcon("请正确输入CVN2");
		cvvRelative.addView(this.cvvErrorIcon);
		cvvLayout.addView(cvvRelative);

		ImageView cvvInfoIcon = new ImageView(this.activity);
		cvvInfoIcon.setImageResource(ResourceUtil.getDrawableId(this.activity,
				"ump_cvv2_tip"));
		cvvLayout.addView(cvvInfoIcon, wrapParams());
		return cvvLayout;
	}

	/**
	 * Builds a clear icon that starts hidden and sits at the right edge of its field. Clicking it
	 * hands the given field to ClearTextListener.
	 */
	private ImageView createClearIcon(EditText text) {
		ImageView icon = new ImageView(this.activity);
		icon.setBackgroundResource(ResourceUtil.getDrawableId(this.activity,
				"ump_iocn_delete"));
		icon.setPadding(10, 10, 10, 10);
		RelativeLayout.LayoutParams iconParams = relativeWrapParams();
		iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		iconParams.setMargins(0, 0, DensityUtils.dip2px(this.activity, 3.0F), 0);
		icon.setLayoutParams(iconParams);
		icon.setVisibility(View.GONE);
		icon.setOnClickListener(new ClearTextListener(this, text));
		return icon;
	}

	/**
	 * A null field always yields "", even when a stored value exists, so a row that was never
	 * built contributes nothing. When the field exists, a non-empty stored value wins over the
	 * field text. For example, if the stored name is "Li" and the field shows a masked version,
	 * the result is "Li". This is why fields pre-filled with masked text still submit the real
	 * values.
	 */
	String getTextOrEmpty(EditText view, String value) {
		if (view == null)
			value = "";
		else if (TextUtils.isEmpty(value))
			value = view.getText().toString();
		return value;
	}

	/**
	 * Does nothing when the stored value is empty or the field does not exist. The field shows the
	 * masked value with "x" replaced by "X", never the raw value. An edit flag of "0" locks the
	 * field, so the value submitted is the stored one resolved by getTextOrEmpty.
	 */
	private void fillField(EditText field, String value, String maskedValue) {
		if ((TextUtils.isEmpty(value)) || (field == null))
			return;
		String displayValue = maskedValue.replaceAll("x", "X");
		if (!this.payParams.getBindDetail().getEditFlag().equals("0")) {
			field.setText(displayValue);
			field.setEnabled(true);
		} else {
			field.setText(displayValue);
			field.setEnabled(false);
			field.setFocusable(false);
			field.setTextColor(-7829368);
		}
	}

	/**
	 * Hides the soft keyboard first, then makes the icon visible. The popup is shown through a
	 * posted task, so it runs after the icon has been laid out.
	 */
	void showErrorIcon(ImageView icon) {
		CommonUtils.hideKeyboard(this.activity);
		icon.setVisibility(View.VISIBLE);
		icon.invalidate();
		icon.post(new DropDownPopupTask(this, icon));
	}

	/**
	 * The builder's positive button is labelled "否" and wired to negativeListener, while its
	 * negative button is labelled "是" and wired to positiveListener. As a result, pressing "是"
	 * invokes the listener passed as positive.
	 */
	private void showConfirmDialog(DallanexActivity activity, String title,
			String message, DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener,
			DialogInterface.OnKeyListener keyListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("否", negativeListener);
		builder.setNegativeButton("是", positiveListener);
		builder.setOnKeyListener(keyListener);
		builder.create();
		builder.show();
	}

	/**
	 * Keeps the callback in a field, because on the network path handleCardBinResult reports
	 * through it later. A cache hit answers synchronously. Calling this again before a network
	 * reply arrives replaces the stored callback, so the earlier caller is never answered.
	 */
	void checkCardBin(VerifyCallback callback) {
		this.callback = callback;
		CardBinInfo cardBinObj = getCachedCardBin();

		if (cardBinObj != null) {
			com.dallanex.quickpay.util.StubHelper.returnZero("用户输入的卡号之前做过CardBin，不用联网做卡bin");
			String cachedCardType = cardBinObj.getCardType();
			String cachedBankId = cardBinObj.getBankId();
			if (isCardBinMatch(cachedCardType, cachedBankId)) {
				com.dallanex.quickpay.util.StubHelper.returnZero("用户输入的卡号，已经正确通过校验了，直接调用支付");

				callback.onConfirm();
			} else {
				String errInfo = "您输入的卡号与所选银行不符，请重新输入";
				callback.onFail(errInfo);
			}
		} else {
			com.dallanex.quickpay.util.StubHelper.returnZero("发起网络校验卡BI");

			// Encrypts the space-free number with public key index 1. The request carries it under
			// "secretCardId", and its reply is routed as request id 3.
			this.cardNoForBin = getInputCardNoWhitOutSpace();

			StringBuilder builder = new StringBuilder();
			builder.append(this.cardNoForBin);

			String cardNoEncry = EncryptUtils.encrypt(
					builder.toString(), CommonUtils
							.getPublicKey(this.activity, 1));

			ResponseCallback callBack = new ResponseCallback(this);
			HttpClient2 cli = HttpClient2.getInstance(this.activity);
			String url = "http://" + HttpClient2.host + "/wirelessbusi/commenurl";

			ProtocolRequest req = new ProtocolRequest("100009",
					3,
					new String[][] { { "secretCardId", cardNoEncry } },
					this.activity);

			cli.post(this.activity, url, req, callBack);
		}
	}

	/**
	 * Sets the pair of icons from three flags. With hidden set and valid not set, only the clear
	 * icon shows. With neither hidden nor valid set, only the error icon... see the cases below.
	 */
	void updateErrorIcons(boolean hidden, boolean valid,
			ImageView errorIcon, ImageView clearIcon, boolean focused) {
		// With hidden set and valid not set, only the clear icon shows. With hidden not set and
		// valid set, both icons hide. Every other combination, such as hidden and valid both set,
		// leaves both icons as they were.
		if ((hidden) && (!valid)) {
			clearIcon.setVisibility(View.VISIBLE);
			errorIcon.setVisibility(View.GONE);
		} else if ((!hidden) && (valid)) {
			clearIcon.setVisibility(View.GONE);
			errorIcon.setVisibility(View.GONE);
		} else if ((!hidden) && (!valid) && (!focused)
				&& (errorIcon.getVisibility() == 0)) {
			// This branch runs only when hidden and valid are both unset, the field is not focused
			// and the error icon is currently visible. The error icon is then swapped for the
			// clear icon.
			errorIcon.setVisibility(View.GONE);
			clearIcon.setVisibility(View.VISIBLE);
		}
	}

	boolean hasText(EditText field) {
		return !TextUtils.isEmpty(field.getText().toString());
	}

	/**
	 * Both the BIN card type and the bank id must equal this view's card type and the selected
	 * bank. A BIN type of "2" has already been turned into "1" before it reaches here.
	 */
	private boolean isCardBinMatch(String binCardType, String bankId) {
		return (binCardType.equals(this.cardType))
				&& (bankId.equals(this.bankInfo.getBankId()));
	}

	/**
	 * The month button is added before the year button, so the row reads label, month, year.
	 */
	private View createExpiryRow(String description, String hint, int fieldId,
			int inputType) {
		LinearLayout expiryLayout = new LinearLayout(this.activity);
		LinearLayout.LayoutParams expiryParams = matchWidthParams();
		expiryParams.height = DensityUtils.dip2px(this.activity, 42.666668F);
		expiryParams.setMargins(0, DensityUtils.dip2px(this.activity, 6.6666665F), 0, 0);
		expiryLayout.setLayoutParams(expiryParams);
		expiryLayout.setGravity(Gravity.CENTER_VERTICAL);
		TextView expiryLabel = new TextView(this.activity);
		expiryLabel.setText("有效期");
		expiryLabel.setTextSize(16.666666F);
		expiryLabel.setTextColor(Color.rgb(111, 111, 111));
		expiryLayout.addView(expiryLabel, wrapParams());
		expiryLayout.addView(createDateButton(2));
		expiryLayout.addView(createDateButton(1));
		return expiryLayout;
	}

	/**
	 * Only "0" gets the debit card label. Every other card type value gets the credit card label.
	 */
	private void addCardNoRow(LinearLayout layout) {
		layout.addView(this.cardType.equals("0") ? createCardNoRow("储蓄卡卡号", "储蓄卡卡号", this.cardNoFieldId, 0)
				: createCardNoRow("信用卡卡号", "信用卡卡号", this.cardNoFieldId, 0));
	}

	private View createNameRow(String description, String hint, int fieldId,
			int inputType) {
		RelativeLayout nameLayout = new RelativeLayout(this.activity);
		LinearLayout.LayoutParams nameParams = matchWidthParams();
		nameParams.setMargins(0, DensityUtils.dip2px(this.activity, 6.6666665F), 0, 0);
		nameLayout.setLayoutParams(nameParams);
		this.nameInput = createEditText(hint, fieldId, inputType);
		this.nameInput.setPadding(DensityUtils.dip2px(this.activity, 10.0F), 0, DensityUtils
				.dip2px(this.activity, 40.0F), 0);
		this.nameInput.addTextChangedListener(new MaxLengthTextWatcher(this,
				this.nameInput, Integer.MAX_VALUE));
		this.nameInput.setOnFocusChangeListener(new FirstFieldFocusListener(this));

		RelativeLayout.LayoutParams nameFieldParams = relativeMatchWidthParams();
		nameFieldParams.height = DensityUtils.dip2px(this.activity, 42.666668F);
		nameLayout.addView(this.nameInput, nameFieldParams);

		this.nameErrorIcon = createErrorIcon("请正确输入姓名");
		nameLayout.addView(this.nameErrorIcon);

		this.nameClearIcon = createClearIcon(this.nameInput);
		nameLayout.addView(this.nameClearIcon);
		return nameLayout;
	}

	/**
	 * Type 1 builds the year button and type 2 the month button, each followed by its unit label.
	 * Any other value returns an empty layout and leaves both button fields unset.
	 */
	private LinearLayout createDateButton(int buttonType) {
		LinearLayout buttonLayout = new LinearLayout(this.activity);
		LinearLayout.LayoutParams buttonLayoutParams = wrapParams();
		buttonLayoutParams.weight = 1.0F;
		buttonLayout.setLayoutParams(buttonLayoutParams);
		buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
		if (buttonType == 1) {
			this.yearButton = new Button(this.activity);
			this.yearButton.setGravity(Gravity.CENTER);
			this.yearButton.setTextColor(-16777216);
			this.yearButton.setTextSize(15.0F);
			LinearLayout.LayoutParams buttonParams = matchWidthParams();

			buttonParams.weight = 1.0F;
			buttonParams.leftMargin = DensityUtils.dip2px(this.activity, 13.333333F);
			buttonParams.rightMargin = DensityUtils.dip2px(this.activity, 6.6666665F);
			this.yearButton.setLayoutParams(buttonParams);
			this.yearButton.setBackgroundDrawable(new ButtonStyleVariant(
					this.activity, "ump_selectdate_btn_normal",
					"ump_selectdate_btn_down").getBackground());
			this.yearButton
					.setOnClickListener(new FocusAndCheckListener(this));
			buttonLayout.addView(this.yearButton);
			buttonLayout.addView(createLabel("年"));
		} else if (buttonType == 2) {
			this.monthButton = new Button(this.activity);
			this.monthButton.setTextColor(-16777216);
			this.monthButton.setTextSize(15.0F);
			this.monthButton.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams buttonParams = matchWidthParams();

			buttonParams.weight = 1.0F;
			buttonParams.leftMargin = DensityUtils.dip2px(this.activity, 13.333333F);
			buttonParams.rightMargin = DensityUtils.dip2px(this.activity, 6.6666665F);
			this.monthButton.setLayoutParams(buttonParams);
			this.monthButton.setBackgroundDrawable(new ButtonStyleVariant(
					this.activity, "ump_selectdate_btn_normal",
					"ump_selectdate_btn_down").getBackground());
			this.monthButton
					.setOnClickListener(new FocusAndNextListener(this));
			buttonLayout.addView(this.monthButton);
			buttonLayout.addView(createLabel("月"));
		}
		return buttonLayout;
	}

	/**
	 * Builds the one popup that the error icons reuse for their messages. Its text view is kept in
	 * popupText so each message can be swapped in. The popup is 160dp wide and sized to its
	 * content in height.
	 */
	private void initPopup() {
		this.popupWidth = DensityUtils.dip2px(this.activity, 160.0F);
		LinearLayout popupLayout = new LinearLayout(this.activity);
		popupLayout.setLayoutParams(wrapParams());
		popupLayout.setBackgroundResource(ResourceUtil.getDrawableId(this.activity,
				"ump_allpage_prompt_bg"));
		this.popupText = new TextView(this.activity);
		this.popupText.setTextColor(ThemeColors.colorAmber);
		popupLayout.addView(this.popupText);
		this.popupWindow = new PopupWindow(popupLayout, this.popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.popupWindow.setTouchable(true);
		this.popupWindow.setFocusable(true);
		this.popupWindow.setOutsideTouchable(true);
		// Gives the popup a background drawable, which the outside-touch setting relies on to
		// dismiss the window.
		this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Builds the ID number field with room on the right for its error and clear icons. The watcher
	 * caps input at 18 characters, which matches the full length isIdNumberValid expects.
	 */
	private View createIdNumberRow(String description, String hint,
			int fieldId, int inputType) {
		RelativeLayout idLayout = new RelativeLayout(this.activity);
		LinearLayout.LayoutParams idParams = matchWidthParams();
		idParams.setMargins(0, DensityUtils.dip2px(this.activity, 6.6666665F), 0, 0);
		idLayout.setLayoutParams(idParams);

		this.idNumberInput = createEditText(hint, fieldId, inputType);
		this.idNumberInput.setPadding(DensityUtils.dip2px(this.activity, 10.0F), 0, DensityUtils
				.dip2px(this.activity, 40.0F), 0);
		this.idNumberInput.setOnFocusChangeListener(new SecondFieldFocusListener(this));

		this.idNumberInput.setCursorVisible(true);

		this.idNumberInput.addTextChangedListener(new MaxLengthTextWatcher(this,
				this.idNumberInput, 18));

		this.idNumberInput.setClickable(true);
		this.idNumberInput.setFocusable(true);
		RelativeLayout.LayoutParams idFieldParams = relativeMatchWidthParams();
		idFieldParams.height = DensityUtils.dip2px(this.activity, 42.666668F);
		idLayout.addView(this.idNumberInput, idFieldParams);

		this.idNumberErrorIcon = createErrorIcon("请正确输入身份证号码");
		idLayout.addView(this.idNumberErrorIcon);
		this.idNumberClearIcon = createClearIcon(this.idNumberInput);
		idLayout.addView(this.idNumberClearIcon);
		return idLayout;
	}

	private TextView createLabel(String labelText) {
		TextView labelView = new TextView(this.activity);
		LinearLayout.LayoutParams labelParams = wrapParams();
		labelParams.weight = 0.0F;
		labelView.setLayoutParams(labelParams);
		labelView.setTextSize(16.666666F);
		labelView.setTextColor(Color.rgb(76, 89, 110));
		labelView.setText(labelText);
		return labelView;
	}

	/**
	 * Hides the keyboard and sends one of two protocol requests. SIGN sends "104008" as request id
	 * 14, built by buildRequestWithTrace with the stored regTrace. Every other pay type sends
	 * "104004" as request id 4. The replies arrive in onSuccess or onFailure under those ids.
	 */
	final void submitRequest() {
		CommonUtils.hideKeyboard(this.activity);

		if (this.payParams.getPayType() == PayType.SIGN) {
			PayRequestParams params = buildRequestWithTrace(this.regTrace);
			com.dallanex.quickpay.util.StubHelper.returnZero("签约参数" + params.toString().replaceAll("&", "\n"));
			HttpClient2 cli = HttpClient2.getInstance(this.activity);
			ProtocolRequest req = new ProtocolRequest("104008",14,params,this.activity);
			cli.post(this.activity, "http://" + HttpClient2.host + "/wirelessbusi/commenurl", req, new ResponseCallback(
					this));
		} else {
			EventTracker.track(this.activity, ClassTags
					.tagOf(CardInputView.class), "10200009", "(104004)", false);

			PayRequestParams params = buildPayParams();
			com.dallanex.quickpay.util.StubHelper.returnZero("支付参数" + params.toString().replaceAll("&", "\n"));
			
			HttpClient2 cli = HttpClient2.getInstance(this.activity);
			cli.post(this.activity, "http://" + HttpClient2.host + "/wirelessbusi/commenurl", new ProtocolRequest("104004",4,
					params, this.activity), new ResponseCallback(this));
		}
	}

	/**
	 * Builds the password row. Its text watcher caps input at six characters, the only length
	 * isPasswordValid accepts. The field gets the shared touch listener, as the CVN2 field does.
	 */
	private View createPasswordRow(String description, String hint,
			int fieldId, int inputType) {
		RelativeLayout passwordLayout = new RelativeLayout(this.activity);
		LinearLayout.LayoutParams passwordParams = matchWidthParams();
		passwordParams.setMargins(0, DensityUtils.dip2px(this.activity, 6.6666665F), 0, 0);
		passwordLayout.setLayoutParams(passwordParams);
		this.passwordInput = createEditText(hint, fieldId, inputType);
		this.passwordInput.setPadding(DensityUtils.dip2px(this.activity, 10.0F), 0, 0, 0);
		this.passwordInput.setOnTouchListener(this.touchListener);
		this.passwordInput.setOnFocusChangeListener(new ThirdFieldFocusListener(this));

		this.passwordInput.addTextChangedListener(new MaxLengthTextWatcher(this,
				this.passwordInput, 6));
		RelativeLayout.LayoutParams passwordFieldParams = relativeMatchWidthParams();
		passwordFieldParams.height = DensityUtils.dip2px(this.activity, 42.666668F);
		passwordLayout.addView(this.passwordInput, passwordFieldParams);

		this.passwordErrorIcon = createErrorIcon("密码填写错误");
		passwordLayout.addView(this.passwordErrorIcon);
		return passwordLayout;
	}

	/**
	 * The message is stored as the icon's tag and also passed to the click listener.
	 * showCardNoErrorTip later replaces the tag on the card number icon with a server message.
	 */
	private ImageView createErrorIcon(String message) {
		ImageView errorIcon = new ImageView(this.activity);
		errorIcon.setTag(message);
		errorIcon.setBackgroundResource(ResourceUtil.getDrawableId(this.activity,
				"ump_allpage_tip_icon"));
		errorIcon.setPadding(10, 10, 10, 10);
		RelativeLayout.LayoutParams iconParams = relativeWrapParams();
		iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		iconParams.setMargins(0, 0, DensityUtils.dip2px(this.activity, 3.0F), 0);
		errorIcon.setLayoutParams(iconParams);
		errorIcon.setVisibility(View.GONE);
		errorIcon.setOnClickListener(new ImageClickListener(this, message,
				errorIcon));
		return errorIcon;
	}

	/**
	 * True only for a credit card whose selected bank id is "B007". For that bank the name and ID
	 * rows are left out, checkName and isIdNumberValid pass, and the result page receives false as
	 * its last argument.
	 */
	final boolean isSpecialBank() {
		if ("1".equals(this.cardType)) {
			return "B007".equals(this.payParams.getBankInfo().getBankId());
		}
		return false;
	}

	/**
	 * Builds the card number row with its error icon, clear icon and BIN progress spinner, all
	 * anchored to the same right-edge position. The 23-character cap applies to the field text,
	 * spaces included, while checkCardNo counts 15 to 25 characters after spaces are removed.
	 */
	private View createCardNoRow(String description, String hint, int fieldId,
			int inputType) {
		this.cardNoLayout = new RelativeLayout(this.activity);
		LinearLayout.LayoutParams cardNoLayoutParams = matchWidthParams();
		cardNoLayoutParams
				.setMargins(0, DensityUtils.dip2px(this.activity, 6.6666665F), 0, 0);
		
		this.cardNoLayout.setLayoutParams(cardNoLayoutParams);
		this.cardNoLayout.setGravity(Gravity.CENTER);

		this.cardNoInput = createEditText(hint, fieldId, inputType);
		CardNumberFormatter formatter = new CardNumberFormatter(this.cardNoInput);
		this.cardNoInput.addTextChangedListener(formatter.createTextWatcher());

		this.cardNoInput.addTextChangedListener(new MaxLengthTextWatcher(this,
				this.cardNoInput, 23));
		this.cardNoInput.setInputType(InputType.TYPE_CLASS_PHONE);
		this.cardNoInput.setFocusable(true);
		this.cardNoInput.setPadding(DensityUtils.dip2px(this.activity, 10.0F), 0, 0, 0);
		this.cardNoInput.setOnFocusChangeListener(new CardNumberFocusListener(this));

		LinearLayout.LayoutParams cardNoFieldParams = matchWidthParams();
		cardNoFieldParams.weight = 1.0F;
		cardNoFieldParams.height = DensityUtils.dip2px(this.activity, 42.666668F);
		this.cardNoLayout.addView(this.cardNoInput, cardNoFieldParams);
		this.cardNoErrorIcon = createErrorIcon("请正确输入银行卡号");

		this.cardNoLayout.addView(this.cardNoErrorIcon);
		this.cardNoClearIcon = createClearIcon(this.cardNoInput);
		this.cardNoLayout.addView(this.cardNoClearIcon);
		this.cardBinProgress = getCardBinProgressBar();
		RelativeLayout.LayoutParams cardBinProgressParams = relativeWrapParams();
		cardBinProgressParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cardBinProgressParams.addRule(RelativeLayout.CENTER_VERTICAL);
		cardBinProgressParams.setMargins(0, 0, DensityUtils.dip2px(this.activity, 3.0F), 0);
		this.cardNoLayout.addView(this.cardBinProgress, cardBinProgressParams);
		return this.cardNoLayout;
	}

	/**
	 * Handles the reply to signing request 14. It dismisses the progress dialog and parses the
	 * XML. On "0000" it saves the inputs and navigates to a BindResultView. Any failure code shows
	 * an alert whose listener resets the fields. An exception thrown during navigation is printed
	 * and then dropped.
	 */
	private void handleConfirmResult(String responseBody) {
		this.progressDialog.dismiss();
		com.dallanex.quickpay.util.StubHelper.returnZeroPair(this.logTag, "确认支付-->" + responseBody);
		Map resultMap = ResponseParser.parseXml(responseBody);
		BindResponse confirmResponse = ResponseParser.toBindResponse(resultMap);
		EventTracker.track(this.activity, ClassTags
				.tagOf(CardInputView.class), "10200010",
				CommonUtils.formatPrefixed(confirmResponse.getRetCode(), confirmResponse
						.getRetMsg()), false);

		if ((confirmResponse != null) && ("0000".equals(confirmResponse.getRetCode()))) {
			String cardNo = saveInputs();

			BindResultView resultPage = new BindResultView(this.activity,
					confirmResponse.getRetCode(), this.promptView.getPromptText(),
					this.payParams, cardNo, isSpecialBank() == false);

			BasePage pageView = resultPage.getView();
			try {
				this.activity.getPageNavigator().showPage(pageView, new PageTrackListener(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			CommonUtils.showAlertWithListener(
					this.activity, "签约失败", confirmResponse.getRetMsg(),
					new ResetFieldsDialogListener(this));
		}
	}

	/**
	 * Handles BIN reply 3. On "0000" it caches the result under cardNoForBin, whether or not the
	 * result matches, so a later check of the same number is answered without the network. It then
	 * reports through the callback stored by checkCardBin. Any other code sends the server message
	 * to that callback's failure method.
	 */
	private void handleCardBinResult(String responseBody) {
		Map cardBinResultMap = ResponseParser.parseXml(responseBody);
		String responseCode = (String) cardBinResultMap.get("retCode");
		String responseMessage = (String) cardBinResultMap.get("retMsg");

		if ("0000".equals(responseCode)) {
			this.binBankId = ((String) cardBinResultMap.get("binBankId"));
			String binCardType = (String) cardBinResultMap.get("cardType");
			String binCardTypeDescription = (String) cardBinResultMap.get("bankName");

			EventTracker.track(this.activity, ClassTags
					.tagOf(CardInputView.class), "10200008",
					CommonUtils.formatPrefixed(responseCode, responseMessage),
					false);

			// card type "2" is handled the same as "1"
			if ((!TextUtils.isEmpty(binCardType)) && ("2".equals(binCardType))) {
				binCardType = "1";
			}
			cardBinCache.put(this.cardNoForBin,
					new CardBinInfo(this.binBankId, binCardType, binCardTypeDescription));

			if (isCardBinMatch(binCardType, this.binBankId)) {
				com.dallanex.quickpay.util.StubHelper.returnZero("卡号与选择银行相同，则发起支付");

				this.submittedCardNo = getInputCardNoWhitOutSpace();
				this.callback.onConfirm();
			} else {
				String errorMessage = "您输入的卡号与所选银行不符，请重新输入";
				this.callback.onFail(errorMessage);
			}
		} else {
			this.callback.onFail(responseMessage);
		}
	}

	/**
	 * Builds a spinner that rotates from 0 to 7200 degrees over 20000 ms, which is 20 turns in 20
	 * seconds or one turn per second. It uses linear timing and restarts endlessly. The image
	 * starts hidden.
	 */
	private ImageView getCardBinProgressBar() {
		this.progressAnimation = new RotateAnimation(0.0F, 7200.0F, 1, 0.5F, 1,
				0.5F);
		this.progressAnimation.setStartOffset(0L);
		this.progressAnimation.setDuration(20000L);

		this.progressAnimation.setRepeatCount(-1);
		LinearInterpolator linearInterpolator = new LinearInterpolator();

		this.progressAnimation.setInterpolator(linearInterpolator);
		this.progressAnimation
				.setRepeatMode(Animation.RESTART);
		Drawable progressDrawable = this.activity.getResources()
				.getDrawable(
						ResourceUtil.getDrawableId(this.activity,
								"ump_main_progressbar"));
		ImageView progressImageView = new ImageView(this.activity);
		progressImageView.setImageDrawable(progressDrawable);

		progressImageView.setVisibility(View.GONE);
		progressImageView.setAnimation(this.progressAnimation);
		return progressImageView;
	}

	/**
	 * Stacks the bank and card type label, the own-card warning and the field rows, with 31.33dp
	 * margins on both sides.
	 */
	private LinearLayout getInputArea() {
		LinearLayout contentLayout = new LinearLayout(this.activity);
		LinearLayout.LayoutParams contentParams = matchWidthParams();
		int horizontalMargin = DensityUtils.dip2px(this.activity, 31.333334F);
		contentParams.setMargins(horizontalMargin, 0, horizontalMargin, 0);
		contentLayout.setLayoutParams(contentParams);
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		contentLayout.addView(getTopLayout());

		contentLayout.addView(getWarnView());
		contentLayout.addView(createInputFields());
		return contentLayout;
	}

	private String getInputCardNo() {
		return getTextOrEmpty(this.cardNoInput, this.payParams.getBindDetail()
				.getCardNo());
	}

	/**
	 * Removes every space. For example, a field showing "1234 5678 9012 3456" gives
	 * "1234567890123456". When the stored card number is non-empty it is used instead of the field
	 * text.
	 */
	final String getInputCardNoWhitOutSpace() {
		String cardNo = getInputCardNo();
		String cardNoWhitoutSpance = cardNo.replace(" ", "");
		return cardNoWhitoutSpance;
	}

	/**
	 * The label shows the bank name with a credit or debit suffix. Any card type other than "1" or
	 * "0" leaves it blank.
	 */
	private RelativeLayout getTopLayout() {
		RelativeLayout topLayout = new RelativeLayout(this.activity);
		topLayout.setLayoutParams(matchWidthParams());

		TextView cardTypeLabel = new TextView(this.activity);

		if (this.cardType.equals("1"))
			cardTypeLabel.setText(this.bankInfo.getBankName() + "信用卡");
		else if (this.cardType.equals("0")) {
			cardTypeLabel.setText(this.bankInfo.getBankName() + "借记卡");
		}
		cardTypeLabel.setId(804);
		cardTypeLabel.setIncludeFontPadding(false);
		cardTypeLabel.setTextSize(16.666666F);
		RelativeLayout.LayoutParams cardTypeLabelParams = relativeWrapParams();

		cardTypeLabelParams.topMargin = DensityUtils
				.dip2px(this.activity, 13.333333F);
		cardTypeLabelParams.addRule(RelativeLayout.ALIGN_LEFT);
		cardTypeLabel.setLayoutParams(cardTypeLabelParams);
		cardTypeLabel.setTextColor(ThemeColors.colorDarkTeal);

		topLayout.addView(cardTypeLabel);

		return topLayout;
	}

	private RelativeLayout getWarnView() {
		RelativeLayout warnLayout = new RelativeLayout(this.activity);
		warnLayout.setLayoutParams(matchWidthParams());

		TextView warnTextView = new TextView(this.activity);
		warnTextView.setTextSize(16.666666F);
		warnTextView.setText("请确认使用本人银行卡");
		RelativeLayout.LayoutParams warnTextViewParams = relativeWrapParams();

		warnTextView.setLayoutParams(warnTextViewParams);
		warnLayout.addView(warnTextView);
		return warnLayout;
	}

	/**
	 * Shows an alert, re-enables the submit button and dismisses the progress dialog. It always
	 * attaches the message to the card number icon, whatever caused the error. That icon always
	 * exists, because every field list built in createInputFields includes "01".
	 */
	final void showError(String message) {
		CommonUtils.showAlert(this.activity, "提示",
				message);
		EventTracker.track(this.activity, ClassTags
				.tagOf(CardInputView.class), "10000007",
				message, true);
		this.progressDialog.dismiss();
		this.submitButton.setClickable(true);
		showCardNoErrorTip(message);
	}

	/**
	 * The message becomes the icon's tag so its popup shows the new text. The clear icon is hidden
	 * so it does not overlap the error icon.
	 */
	private void showCardNoErrorTip(String message) {
		this.cardNoErrorIcon.setVisibility(View.VISIBLE);
		this.cardNoErrorIcon.setTag(message);
		showErrorIcon(this.cardNoErrorIcon);
		this.cardNoClearIcon.setVisibility(View.GONE);
	}

	/**
	 * Accepts lengths from 2 to 8 characters inclusive. For example, a 9-character name is
	 * rejected.
	 */
	private boolean isNameLengthValid(String name) {
		return (name.length() >= 2) && (name.length() <= 8);
	}

	private View createInputFields() {
		LinearLayout fieldsLayout = new LinearLayout(this.activity);
		fieldsLayout.setLayoutParams(matchWidthParams());

		fieldsLayout.setOrientation(LinearLayout.VERTICAL);
		// zero-size field that takes the initial focus
		this.focusInput = createEditText("just for Focus", -1,
				0);
		this.focusInput.setClickable(true);
		this.focusInput.setFocusable(true);
		this.focusInput.requestFocus();
		this.focusInput.setInputType(InputType.TYPE_CLASS_PHONE);
		LinearLayout.LayoutParams focusInputParams = new LinearLayout.LayoutParams(
				0, 0);
		focusInputParams.setMargins(0, DensityUtils.dip2px(this.activity, 0.0F), 0,
				0);
		this.focusInput.setLayoutParams(focusInputParams);
		fieldsLayout.addView(this.focusInput);
		// field codes: 01 card number, 02 CVN2, 03 expiry, 04 name,
		// 06 ID number, 07 password, 08 phone and SMS code
		String fieldTypeStr;
		// The non-special credit list is name, ID, card number, expiry, CVN2, phone. The special
		// bank drops name and ID, and the debit list is name, ID, card number, phone. None of
		// these lists contains "07", so the password row is never built and passwordInput stays
		// null.
		if ("1".equals(this.cardType)) {
			fieldTypeStr = isSpecialBank() == false ? "04,06,01,03,02,08"
					: "01,03,02,08";
		} else {
			fieldTypeStr = "04,06,01,08";
		}
		String[] fieldTypes = fieldTypeStr.split(",");

		for (String fieldType : fieldTypes) {
			// Entries starting with "[" are skipped and "05" builds nothing. Rows appear on screen
			// in the order the list gives them.
			if (fieldType.startsWith("[")) {
				continue;
			}
			if (fieldType.equals("01")) {
				addCardNoRow(fieldsLayout);
			} else if (fieldType.equals("04")) {
				fieldsLayout.addView(createNameRow("", "持卡人姓名", this.nameFieldId,
						-1));
			} else if (!fieldType.equals("05")) {
				if (fieldType.equals("06")) {
					fieldsLayout.addView(createIdNumberRow("", "持卡人身份证号码",
							this.idNumberFieldId,
							0));
				} else if (fieldType.equals("03")) {
					// Only the expiry row sets this flag, so the expiry checks run only when this
					// row exists.
					this.expiryRequired = true;
					fieldsLayout.addView(createExpiryRow("卡正面有效期，如：06/15",
							"有效期", this.expiryFieldId,
							-1));
				} else if (fieldType.equals("02")) {
					fieldsLayout.addView(createCvvRow("卡背面签名栏末尾3位数字",
							"安全码", this.cvvFieldId,
							-1));
				} else if (fieldType.equals("07")) {
					fieldsLayout.addView(createPasswordRow("", "密码",
							this.passwordFieldId,
							-1));
				} else if (fieldType.equals("08"))
					fieldsLayout.addView(createPhoneRow());
			}
		}
		return fieldsLayout;
	}

	/**
	 * Offers 20 years, from the current year through the current year plus 19. The saved yearIndex
	 * pre-checks the earlier choice, and the listener receives the same array it indexes into.
	 */
	final void showYearPicker() {
		Calendar calendar = Calendar.getInstance();
		String[] yearOptions = new String[20];
		int currentYear = calendar.get(Calendar.YEAR);
		for (int i = 0; i < 20; i++) {
			yearOptions[i] = (currentYear + i + "");
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		builder.setTitle("有效期-年");
		builder.setSingleChoiceItems(yearOptions, this.yearIndex,
				new YearSelectListener(this, yearOptions));
		this.yearDialog = builder.create();
		this.yearDialog.show();
	}

	/**
	 * Offers the months as two-digit strings "01" to "12". The saved monthIndex pre-checks the
	 * earlier choice.
	 */
	final void showMonthPicker() {
		String[] months = { "01", "02", "03", "04", "05", "06", "07", "08",
				"09", "10", "11", "12" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		builder.setTitle("有效期-月");
		builder.setSingleChoiceItems(months, this.monthIndex,
				new MonthSelectListener(this, months));
		this.monthDialog = builder.create();
		this.monthDialog.show();
	}

	/**
	 * Builds the phone field, capped at 11 characters, with the SMS code row nested below it in
	 * the same vertical block.
	 */
	private View createPhoneRow() {
		LinearLayout phoneLayout = new LinearLayout(this.activity);
		LinearLayout.LayoutParams phoneLayoutParams = matchWidthParams();
		phoneLayoutParams.setMargins(0, DensityUtils.dip2px(this.activity, 6.6666665F), 0, 0);
		phoneLayout.setLayoutParams(phoneLayoutParams);
		phoneLayout.setOrientation(LinearLayout.VERTICAL);
		phoneLayout.setFocusable(true);
		phoneLayout.setFocusableInTouchMode(true);

		RelativeLayout phoneRelative = new RelativeLayout(this.activity);
		phoneRelative.setLayoutParams(matchWidthParams());
		this.phoneInput = createEditText("银行预留手机号码", this.phoneFieldId);
		this.phoneInput.setPadding(DensityUtils.dip2px(this.activity, 10.0F), 0, 0, 0);
		this.phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);

		this.phoneInput.setOnFocusChangeListener(new SecretFocusListener(this));
		this.phoneInput.addTextChangedListener(new MaxLengthTextWatcher(this,
				this.phoneInput, 11));
		LinearLayout.LayoutParams phoneFieldParams = matchWidthParams();
		phoneFieldParams.height = DensityUtils.dip2px(this.activity, 42.666668F);
		this.phoneInput.setLayoutParams(phoneFieldParams);
		phoneRelative.addView(this.phoneInput);

		this.phoneErrorIcon = createErrorIcon("请正确输入银行预留手机号码");
		phoneRelative.addView(this.phoneErrorIcon);
		this.phoneClearIcon = createClearIcon(this.phoneInput);
		phoneRelative.addView(this.phoneClearIcon);
		phoneLayout.addView(phoneRelative);
		phoneLayout.addView(createSmsRow());
		return phoneLayout;
	}

	/**
	 * Builds the SMS code field to the left of the get-code button. The field, its error icon and
	 * its clear icon all use LEFT_OF 131074, which works only because the button is created with
	 * that same id. The code is capped at four digits, the length checkSms requires.
	 */
	private View createSmsRow() {
		RelativeLayout smsLayout = new RelativeLayout(this.activity);
		LinearLayout.LayoutParams smsLayoutParams = matchWidthParams();
		smsLayoutParams.setMargins(0, DensityUtils.dip2px(this.activity, 6.6666665F), 0, 0);
		smsLayout.setLayoutParams(smsLayoutParams);
		this.smsCodeInput = createEmptyEditText(0);
		this.smsCodeInput.setHint("短信验证码");
		this.smsCodeInput.setPadding(DensityUtils.dip2px(this.activity, 10.0F), 0, 0, 0);
		RelativeLayout.LayoutParams smsFieldParams = BasePage.relativeMatchWidthParams();
		smsFieldParams.addRule(RelativeLayout.LEFT_OF, 131074);
		smsFieldParams.rightMargin = DensityUtils.dip2px(this.activity, 36.666668F);
		smsFieldParams.height = DensityUtils.dip2px(this.activity, 42.666668F);
		this.smsCodeInput.setLayoutParams(smsFieldParams);
		this.smsCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		this.smsCodeInput.setOnFocusChangeListener(new SmsCodeFocusListener(
				this));
		this.smsCodeInput.setId(3298354);
		this.smsCodeInput.addTextChangedListener(new MaxLengthTextWatcher(this,
				this.smsCodeInput, 4));
		smsLayout.addView(this.smsCodeInput);

		RelativeLayout.LayoutParams getCodeButtonParams = new RelativeLayout.LayoutParams(
				DensityUtils.dip2px(this.activity, 110.0F), RelativeLayout.LayoutParams.WRAP_CONTENT);
		getCodeButtonParams.setMargins(0, 0, DensityUtils.dip2px(this.activity, 1.0F),
				0);

		getCodeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		getCodeButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		this.getCodeButton = (Button) createSecondaryButton(131074, "获  取", 0);
		this.getCodeButton.setLayoutParams(getCodeButtonParams);

		this.getCodeButton.setHeight(DensityUtils.dip2px(this.activity,
				42.666668F));
		this.getCodeButton.setText(" 获   取 ");
		this.getCodeButton
				.setTextColor(new ButtonStyleVariant(this.activity,
						ThemeColors.colorOcean, ThemeColors.colorSea,
						ThemeColors.colorRose).getTextColors());
		// The button is registered with the shared SmsCountdown instance, which the SMS success
		// path starts later through startCountdown.
		SmsCountdown.getInstance().registerButton(this.getCodeButton);
		this.getCodeButton.setOnClickListener(new SmsSendClickListener(this));
		smsLayout.addView(this.getCodeButton);

		this.smsErrorIcon = createErrorIcon("请正确输入短信验证码");
		RelativeLayout.LayoutParams smsErrorParams = relativeWrapParams();
		smsErrorParams.addRule(RelativeLayout.LEFT_OF, 131074);
		// Both icons sit 3dp plus 36.67dp left of the button. That offset includes the same
		// 36.67dp right margin the SMS field keeps, so the icons land inside the field's right
		// edge.
		smsErrorParams.setMargins(0, 0,
				DensityUtils.dip2px(this.activity, 3.0F)
						+ DensityUtils.dip2px(this.activity, 36.666668F), 0);
		smsErrorParams.addRule(RelativeLayout.CENTER_VERTICAL);
		this.smsErrorIcon.setLayoutParams(smsErrorParams);
		smsLayout.addView(this.smsErrorIcon);
		this.smsClearIcon = createClearIcon(this.smsCodeInput);
		RelativeLayout.LayoutParams smsClearParams = relativeWrapParams();
		smsClearParams.addRule(RelativeLayout.LEFT_OF, 131074);
		smsClearParams.addRule(RelativeLayout.CENTER_VERTICAL);
		smsClearParams.setMargins(0, 0,
				DensityUtils.dip2px(this.activity, 3.0F)
						+ DensityUtils.dip2px(this.activity, 36.666668F), 0);
		this.smsClearIcon.setLayoutParams(smsClearParams);
		smsLayout.addView(this.smsClearIcon);
		return smsLayout;
	}

	/**
	 * Enables the submit button with the forward drawable only when canSubmit holds. Otherwise it
	 * disables the button and applies the unable background. The null check covers any call made
	 * before getInputView creates the button.
	 */
	final void refreshSubmitButton() {
		com.dallanex.quickpay.util.StubHelper.returnZero("检查确认支付按钮是否可以被点击");
		boolean canSubmit = canSubmit();
		if (this.submitButton != null) {
			if (!canSubmit) {
				this.submitButton.setEnabled(false);
				this.submitButton.setBackgroundResource(ResourceUtil
						.getDrawableId(this.activity, "ump_edit_bg_unable"));
			} else {
				this.submitButton.setEnabled(true);
				this.submitButton
						.setBackgroundDrawable(new ButtonDrawables(
								this.activity).getForwardButtonDrawable());
			}
		}
	}

	/**
	 * Checks only that each built field has content, never its format. A row that was not built
	 * counts as satisfied. Name and ID are resolved through getTextOrEmpty, so stored BindDetail
	 * values satisfy the check even when the field looks empty. The expiry needs both year and
	 * month chosen only when its row exists.
	 */
	private boolean canSubmit() {
		if (((this.cardNoInput == null) || (hasText(this.cardNoInput)))
				&& 
				((this.nameInput == null) || 
				
				(!TextUtils.isEmpty(getTextOrEmpty(this.nameInput,
						this.payParams.getBindDetail().getHolderName()))))
				&& ((this.idNumberInput == null)

				|| (!TextUtils.isEmpty(getTextOrEmpty(this.idNumberInput,
						this.payParams.getBindDetail().getIdNumber()))))
				&& ((!this.expiryRequired) || ((this.yearChosen.booleanValue())

				&& (this.monthChosen.booleanValue())))
				&& ((this.cvvInput == null) || (hasText(this.cvvInput)))

				&& ((this.passwordInput == null) || (hasText(this.passwordInput)))
				&& ((this.phoneInput == null) || (hasText(this.phoneInput)))

				&& ((this.smsCodeInput == null) || (hasText(this.smsCodeInput))))
			return true;
		return false;
	}

	/**
	 * Runs the checks in row order and stops at the first failure, which gets an alert and a
	 * tracking event. After the field checks it requires that an SMS code was sent. A SIGN request
	 * also needs agreement confirmation, which may open a dialog.
	 */
	final boolean validateAll() {
		if ((this.cardNoInput != null) && (!checkCardNo())) {
			CommonUtils.showAlert(this.activity, "错误", "输入错误，请重新输入");
			EventTracker.track(this.activity, ClassTags
					.tagOf(CardInputView.class), "10000007",
					"卡号输入错误", true);
			return false;
		}if ((this.nameInput != null) && (!checkName())) {
			EventTracker.track(this.activity, ClassTags
					.tagOf(CardInputView.class), "10000007姓名输入错误", true);
			CommonUtils.showAlert(this.activity, "错误", "输入错误，请重新输入");
			return false;
		}if ((this.idNumberInput != null) && (!isIdNumberValid())) {
			EventTracker.track(this.activity, ClassTags
					.tagOf(CardInputView.class), "10000007",
					"证件号输入错误", true);
			CommonUtils.showAlert(this.activity, "错误", "输入错误，请重新输入");
			return false;
		}if ((this.expiryRequired) && (!checkExpiry())) {
			EventTracker.track(this.activity, ClassTags
					.tagOf(CardInputView.class), "10000007",
					"有效期输入错误", true);
			CommonUtils.showAlert(this.activity, "错误", "请选择正确的有效期");
			return false;
		}if ((this.cvvInput != null) && (!checkCvv())) {
			EventTracker.track(this.activity, ClassTags
					.tagOf(CardInputView.class), "10000007",
					"安全码输入错误", true);
			CommonUtils.showAlert(this.activity, "错误", "输入错误，请重新输入");
			return false;
		}if ((this.passwordInput != null) && (!isPasswordValid())) {
			EventTracker.track(this.activity, ClassTags
					.tagOf(CardInputView.class), "10000007",
					"密码输入错误", true);
			CommonUtils.showAlert(this.activity, "错误", "输入错误，请重新输入");
			return false;
		}if ((this.phoneInput != null) && 

		(!checkPhone())) {
			EventTracker.track(this.activity, ClassTags
					.tagOf(CardInputView.class), "10000007",
					"手机号输入错误", true);
			CommonUtils.showAlert(this.activity, "错误", "输入错误，请重新输入");
			return false;
		}if ((this.smsCodeInput != null) && (!checkSms())) {
			EventTracker.track(this.activity, ClassTags
					.tagOf(CardInputView.class), "10000007",
					"短信验证码号输入错误", true);
			CommonUtils.showAlert(this.activity, "错误", "输入错误，请重新输入");
			return false;
		}if (!this.smsCodeSent) {
			CommonUtils.showAlert(this.activity, "错误", "请获取短信验证码");
			return false;
		}if ((this.payParams.getPayType() == PayType.SIGN) && 

		(!confirmAgreement())) {
			return false;
		}
		return true;
	}

	/**
	 * Only the unchecked case opens the yes/no dialog, and it still returns false. The dialog
	 * listeners handle whatever follows the user's answer.
	 */
	private boolean confirmAgreement() {
		if (!this.agreementCheckBox.isChecked()) {
			showConfirmDialog(this.activity,
					"错误", "您是否同意并已阅读ExamplePay用户服务协议？",
					new SignConfirmListener(this), new SignRejectListener(this),
					new SignDialogKeyListener(this));

			return false;
		}
		return true;
	}

	/**
	 * Builds the month value followed by the year value for CommonUtils.isValidExpiry.
	 * buildPayParams sends the same two values with the year first.
	 */
	final boolean checkExpiry() {
		if ((this.yearChosen.booleanValue()) && (this.monthChosen.booleanValue())) {
			String expiry = this.expiryMonth + this.expiryYear;
			if (CommonUtils.isValidExpiry(this.activity, expiry)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Stores the space-free number in cardNoDigits as a side effect. It then accepts lengths from
	 * 15 to 25 inclusive, so a 16-digit number passes and a 14-digit one fails.
	 */
	final boolean checkCardNo() {
		this.cardNoDigits = getInputCardNoWhitOutSpace();
		String cardNo = this.cardNoDigits;

		cardNo = cardNo.replaceAll(" ", "");

		if ((cardNo.length() < 15) || (cardNo.length() > 25)) {
			return false;
		}
		return true;
	}

	/**
	 * Reads the editable text and accepts exactly three characters. An empty value fails.
	 */
	final boolean checkCvv() {
		String cvvNo = this.cvvInput.getEditableText().toString();
		if (!TextUtils.isEmpty(cvvNo)) {
			if (cvvNo.length() == 3)
				return true;
			return false;
		}
		return false;
	}

	/**
	 * Always passes for the special bank. Otherwise a stored holder name takes priority over the
	 * field text, and the result must satisfy the 2 to 8 character rule.
	 */
	final boolean checkName() {
		if (isSpecialBank())
			return true;
		String name = getTextOrEmpty(this.nameInput, this.payParams
				.getBindDetail().getHolderName());
		if (!TextUtils.isEmpty(name)) {
			return isNameLengthValid(name);
		}
		return false;
	}

	/**
	 * Validates the resolved phone number, which is the stored one when present and the field text
	 * otherwise, using CommonUtils.isValidPhone.
	 */
	final boolean checkPhone() {
		return CommonUtils.isValidPhone(getTextOrEmpty(
				this.phoneInput, this.payParams.getBindDetail().getPhone()));
	}

	/**
	 * Accepts exactly four characters, matching the cap set by the SMS field's text watcher.
	 */
	final boolean checkSms() {
		String sms = this.smsCodeInput.getText().toString();
		if (sms != null) {
			return sms.length() == 4;
		}
		return false;
	}

	/**
	 * Ignores replies once the activity is finishing. Every reply re-enables the submit button
	 * before it is dispatched by request id. A request id with no matching case is otherwise
	 * ignored.
	 */
	@Override
	public void onSuccess(int requestId, Object result) {
		if (this.activity.isFinishing()) {
			return;
		}
		this.submitButton.setClickable(true);

		String responseBody = (String) result;
		com.dallanex.quickpay.util.StubHelper.returnZeroPair(this.logTag, "request.requestId:" + result + "----" + responseBody.replaceAll("\n", "   "));
		switch (requestId) {
		case 3:
			handleCardBinResult(responseBody);
			break;
		// Handles the SMS code reply. On "0000" it starts the shared countdown and shows the
		// sent-to message. In a SIGN flow it also saves regTrace, which the later signing request
		// carries.
		case 513:
			this.progressDialog.dismiss();
			Map responseMap = ResponseParser.parseXml(responseBody);
			String responseCode = (String) responseMap.get("retCode");
			String responseMsg = (String) responseMap.get("retMsg");
			EventTracker.track(this.activity, ClassTags
					.tagOf(CardInputView.class), "10200004",
					CommonUtils.formatPrefixed(responseCode, responseMsg),
					false);
			if ("0000".equals(responseCode)) {
				SmsCountdown.getInstance().startCountdown();
				String message = "短信验证码已下发至" + this.sentPhone
						+ "，请注意查收";
				if (this.payParams.getPayType() == PayType.SIGN)

					this.regTrace = ((String) responseMap.get("regTrace"));

				CommonUtils.showAlert(this.activity, "提示", message);
				EventTracker.track(this.activity, ClassTags
						.tagOf(CardInputView.class), "10000007",
						message, true);
			} else {
				CommonUtils.showAlert(this.activity, "提示", responseMsg);
				EventTracker.track(this.activity, ClassTags
						.tagOf(CardInputView.class), "10000007",
						responseMsg, true);
			}
			break;
		case 14:
			handleConfirmResult(responseBody);
			break;
		// Handles payment reply 4. On "0000" with empty result data, a short ResultPage is shown.
		// With result data present, the inputs are saved and a full ResultPage is built, whose
		// last argument is false only for the special bank. A failure code shows an alert whose
		// listener resets the fields.
		case 4:
			this.progressDialog.dismiss();
			com.dallanex.quickpay.util.StubHelper.returnZeroPair(this.logTag, "确认支付-->" + responseBody);
			Map responseMap1 = ResponseParser.parseXml(responseBody);
			BindResponse bindingResponse = ResponseParser.toBindResponse(responseMap1);
			EventTracker.track(this.activity, ClassTags
					.tagOf(CardInputView.class), "10200010",
					CommonUtils.formatPrefixed(bindingResponse.getRetCode(),
							bindingResponse.getRetMsg()), false);

			if ((bindingResponse != null)
					&& ("0000".equals(bindingResponse.getRetCode()))) {
				BasePage pageView;
				if (TextUtils.isEmpty(bindingResponse.getResultData())) {
					ResultPage simplePage = new ResultPage(this.activity,
							bindingResponse.getRetCode());
					pageView = simplePage.getView();
				} else {
					String cardNo = saveInputs();

					ResultPage resultPage;
					if (isSpecialBank())
						resultPage = new ResultPage(this.activity,
								bindingResponse.getRetCode(),
								this.promptView.getPromptText(), this.payParams,
								cardNo, false);
					else {
						resultPage = new ResultPage(this.activity,
								bindingResponse.getRetCode(),
								this.promptView.getPromptText(), this.payParams,
								cardNo, true);
					}
					pageView = resultPage.getView();
				}
				try {
					this.activity.getPageNavigator().showPage(pageView, new ViewTrackListener(this));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				EventTracker.track(this.activity, ClassTags
						.tagOf(CardInputView.class), "10000007" + bindingResponse.getRetMsg(), false);

				CommonUtils.showAlertWithListener(
						this.activity, "支付失败", bindingResponse.getRetMsg(),
						new ResetFieldsListener(this));
			}

			break;
		}
	}

	/**
	 * Ignores failures once the activity is finishing. Otherwise it restores the submit button and
	 * closes the progress dialog. Requests 513, 3 and 4 each log their own tracking event, and
	 * request 14 logs none. Every failure then shows a network-error or no-connection alert,
	 * chosen by checking current connectivity.
	 */
	@Override
	public void onFailure(int requestCode, Throwable error, Object result) {
		if (this.activity.isFinishing()) {
			return;
		}
		this.submitButton.setClickable(true);
		this.progressDialog.dismiss();
		switch (requestCode) {
		case 513:
			EventTracker.track(this.activity, ClassTags
					.tagOf(CardInputView.class), "10200004",
					CommonUtils.formatPrefixed("101002", "网络异常"),
					false);
			break;
		case 3:
			EventTracker.track(this.activity, ClassTags
					.tagOf(CardInputView.class), "10200008",
					CommonUtils
							.formatPrefixed("100009", "网络异常"), false);
			break;
		case 4:
			EventTracker.track(this.activity, ClassTags
					.tagOf(CardInputView.class), "10200010",
					CommonUtils
							.formatPrefixed("104004", "网络异常"), false);
			break;
		}
		if (CommonUtils.isNetworkAvailable(this.activity)) {
			CommonUtils.showAlert(this.activity, "注意", 
					"网络异常,请稍后重试！");
			EventTracker.track(this.activity, ClassTags
					.tagOf(CardInputView.class), "10000007",
					"网络异常,请稍后重试！", true);
		} else {
			CommonUtils.showAlert(this.activity, "注意", 
					"网络未连接，请设置网络！");
			EventTracker.track(this.activity, ClassTags
					.tagOf(CardInputView.class), "10000007",
					"网络未连接，请设置网络！", true);
		}
	}

	/**
	 * Creates the amount prompt, which gets empty text in a SIGN flow, and builds the input view
	 * before calling fillField, because fillField needs the field objects to exist. Tasks are then
	 * posted to each existing field so they run after layout. The phone field needs no null check,
	 * because every field list includes "08".
	 */
	@Override
	protected void buildContent(LinearLayout parent) {
		this.promptView = new PayAmountView(activity, bankInfo.getBankId(), false);

		if (this.activity.payInfo.getPayType() == PayType.SIGN)
			this.promptView.setMontyText("");
		parent.addView(promptView);

		ProtocolLoader manager = new ProtocolLoader(activity);

		String bankName = this.bankInfo.getBankName();

		manager.sendNotify(this.promptView, this.bankInfo.getBankId(), bankName);
		parent.addView(getInputView());

		fillField(this.nameInput, this.payParams.getBindDetail().getHolderName(),
				DataMasker.maskName(this.payParams.getBindDetail().getHolderName()));
		fillField(this.phoneInput, this.payParams.getBindDetail().getPhone(),
				DataMasker.maskPhone(this.payParams.getBindDetail().getPhone()));
		fillField(this.idNumberInput, this.payParams.getBindDetail().getIdNumber(),
				DataMasker.maskIdNumber(this.payParams.getBindDetail().getIdNumber()));

		fillField(this.cardNoInput, this.payParams.getBindDetail().getCardNo(),
				DataMasker.maskBankCard(this.payParams.getBindDetail().getCardNo()));

		if (this.idNumberInput != null) {
			HideLabelTask hideTask = new HideLabelTask(this);
			this.idNumberInput.post(hideTask);
		}
		if (this.nameInput != null) {
			HideKeyLabelTask hidePanelTask = new HideKeyLabelTask(this);
			this.nameInput.post(hidePanelTask);
		}
		if (this.cardNoInput != null) {
			this.cardNoInput.post(new HideCardNumberHintTask(this));
		}

		this.phoneInput.post(new HideTipTask(this));
	}

	/**
	 * Fills the request from the built rows only. The card number is encrypted with public key
	 * index 1, the expiry is sent as year then month, and the ID number is upper-cased with id
	 * type "1". CVN2 and password come from the last history entries, not from the fields.
	 * agreementCheckBox must already exist, since getInputView always builds it.
	 */
	protected PayRequestParams buildPayParams() {
		PayRequestParams params = new PayRequestParams();

		params.setRequestFlag("1");

		params.setCardType(this.payParams.getCardType());

		params.setMerchantId(this.activity.merchantId);

		params.setTradeNo(this.activity.tradeNo);

		params.setTerminalId(this.activity.initResponse.getTerminalId());

		this.cardNoDigits = getInputCardNoWhitOutSpace();
		String cardNo = this.cardNoDigits;

		String encryptedCardNo = EncryptUtils.encrypt(cardNo,
				CommonUtils.getPublicKey(
						this.activity, 1));

		params.setCardNo(encryptedCardNo);

		if (this.expiryRequired) {
			String expiry = this.expiryYear + this.expiryMonth;
			params.setExpiry(expiry);
		}
		if (this.cvvInput != null) {
			String cvv = this.cvvHistory.size() > 0 ? (String) this.cvvHistory
					.get(this.cvvHistory.size() - 1) : "";
			params.setCvv(cvv);
		}
		if (this.nameInput != null) {
			String name = getTextOrEmpty(this.nameInput, this.payParams
					.getBindDetail().getHolderName());
			params.setHolderName(name);
		}
		if (this.idNumberInput != null) {
			String idNumber = getTextOrEmpty(this.idNumberInput, this.payParams
					.getBindDetail().getIdNumber());
			params.setIdNumber(idNumber.toUpperCase());
			params.setIdType("1");
		}

		if (this.phoneInput != null) {
			String phone = getTextOrEmpty(this.phoneInput, this.payParams
					.getBindDetail().getPhone());
			params.setPhone(phone);
		}

		if (this.smsCodeInput != null) {
			String smsCode = this.smsCodeInput.getText().toString();
			params.setSmsCode(smsCode);
		}

		if (this.passwordInput != null) {
			String password = this.passwordHistory.size() > 0 ? (String) this.passwordHistory
					.get(this.passwordHistory.size() - 1) : "";
			params.setPassword(password);
		}

		if (this.agreementCheckBox.isChecked())
			params.setAgreed("1");
		else {
			params.setAgreed("0");
		}
		return params;
	}

	/**
	 * Reuses the payment parameters but blanks the trade number and adds the SMS registration
	 * trace for a signing request.
	 */
	protected PayRequestParams buildRequestWithTrace(String regTrace) {
		PayRequestParams params = buildPayParams();
		params.setTradeNo("");
		params.setRegTrace(regTrace);
		return params;
	}

	/**
	 * The submit button's label depends on the pay type: PAY gets one label and every other type
	 * gets the open-service label. The button starts disabled with the unable background, and
	 * refreshSubmitButton enables it later.
	 */
	protected LinearLayout getInputView() {
		LinearLayout contentLayout = new LinearLayout(this.activity);
		contentLayout.setLayoutParams(fillParams());
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(getInputArea());

		View agreementRow = createAgreementRow();
		contentLayout.addView(agreementRow);

		if (this.payParams.getPayType() == PayType.PAY) {
			this.submitButton = (Button) createButton(this.submitButtonId, "支    付", 0);
		} else {
			this.submitButton = (Button) createButton(this.submitButtonId, "开    通", 0);
		}

		LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) this.submitButton
				.getLayoutParams();

		// The chained assignment sets the left margin to 18dp and reuses that same value for the
		// right margin. The top margin is 26.67dp.
		int horizontalMargin = buttonParams.leftMargin = DensityUtils
				.dip2px(this.activity, 18.0F);
		int topMargin = DensityUtils.dip2px(this.activity, 26.666666F);
		buttonParams.topMargin = topMargin;
		buttonParams.rightMargin = horizontalMargin;
		this.submitButton.setEnabled(false);
		this.submitButton.setBackgroundResource(ResourceUtil.getDrawableId(this.activity, "ump_edit_bg_unable"));
		this.submitButton.setOnClickListener(new PayButtonListener(this));
		contentLayout.addView(this.submitButton);
		return contentLayout;
	}
}
