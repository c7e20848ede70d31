/*
 * Loan request screen: the user enters an amount and a period, and the fragment shows a repayment
 * table computed from per-term rates and the user's level code. On each resume it requests the
 * user's class, and onComplete stores the level code and rates, sets the title-bar level icon and
 * redraws the table. The helper listener classes write into the package-private fields amount,
 * fullAmountSelected and maxAmount and call back into refreshRateTable, the two validators,
 * handleSpecialCode and goToBorrowPage. The same amount checks run both when the table is redrawn
 * and when the borrow button is pressed.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.ui.KeyboardHider;
import com.android.yzloan.appstate.DictRepository;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.util.PreciseMath;
import com.android.yzloan.view.UserLoginScreen;
import com.android.yzloan.view.YZContentScreen;
import com.android.yzloan.widget.CustomTitle;
import com.android.yzloan.widget.DynamicTopTable;
import com.android.yzloan.yzloan.model.ApplyResponse;
import com.android.yzloan.yzloan.model.InterestItem;
import com.android.yzloan.yzloan.model.UserClassResponse;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import qualalio.android.b89.util.BitmapUtil;
import qualalio.android.b89.util.ChannelUtils;
import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;

/**
 * Acts as its own HttpCallback: handleResponse turns a response body into a model object chosen by
 * request URL, and onComplete applies that object to the views.
 */
public class WantBorrowFragment extends BaseFragment implements HttpCallback {
	/**
	 * Page name reported to MobclickAgent in onResume and onPause.
	 */
	private final String tag = "WantBorrowFragment";

	/**
	 * Title bar taken from the host activity; onComplete uses it to show or hide the level icon.
	 */
	private CustomTitle titleBar;

	SeekBar amountSeekBar;

	SeekBar periodSeekBar;

	TextView amountLabel;

	TextView periodLabel;

	EditText amountInput;

	Spinner periodSpinner;

	private DynamicTopTable rateTable;

	private Button submitButton;

	/**
	 * True after the user typed maxAmount's integer part; amount then holds productName and
	 * calculations use maxAmount instead of the field text.
	 */
	boolean fullAmountSelected;

	private TextView agreeLinkText;

	CheckBox agreeCheckBox;

	/**
	 * Raw text of the amount field, starting at "3000"; in full-amount mode it is the product name
	 * rather than a number.
	 */
	String amount = "3000";

	/**
	 * Loan term in days as text; "0" is rejected, and refreshRateTable uses one, two or three
	 * installments for terms up to 30, 60 and 90.
	 */
	String period = "28";

	/**
	 * Text put into the field in full-amount mode; both validators accept it only while
	 * fullAmountSelected is true.
	 */
	private final String productName = "小米4 16G";

	private String amountQueryTag;

	private String periodQueryTag;

	/**
	 * URL of the user-class request, kept so handleResponse can recognise that reply.
	 */
	private String levelQueryTag;

	/**
	 * User class code from the last user-class response; while empty, no level value is set on the
	 * table.
	 */
	private String levelCode;

	private ContentLoader requestHelper;

	/**
	 * Amount from the apply response; when non-empty, its exact value passes the multiple-of-100
	 * check and its integer part triggers full-amount mode.
	 */
	String maxAmount;

	/**
	 * Passed to the login screen as the source identifier in openLogin.
	 */
	public static final int classHash = WantBorrowFragment.class.hashCode();

	public static String wantBorrowTitle = "我要借款";


	/**
	 * Colours characters from..to with the given colour resource and shrinks index 4 to the end to
	 * text_small; content needs at least 4 characters or setSpan throws.
	 */
	private void styleRange(TextView textView, String content, int from, int to, int color) {
		SpannableStringBuilder stringBuilder = new SpannableStringBuilder(content);

		ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(color));

		stringBuilder.setSpan(colorSpan, from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.text_small));
		stringBuilder.setSpan(sizeSpan, 4, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		textView.setText(stringBuilder);
	}

	void setAgreementVisible(boolean b) {
		if (b) {
			agreeCheckBox.setVisibility(View.VISIBLE);
			agreeLinkText.setVisibility(View.VISIBLE);
		} else {
			agreeCheckBox.setVisibility(View.GONE);
			agreeLinkText.setVisibility(View.GONE);
		}
	}

	public WantBorrowFragment() {

	}

	public static WantBorrowFragment newInstance() {
		WantBorrowFragment fragment = new WantBorrowFragment();
		return fragment;
	}


	/**
	 * Must run before any request; onCreateView calls it, which comes before onResume and its
	 * requestProductLevel call.
	 */
	private void initRequestHelper() {
		requestHelper = new ContentLoader(getActivity());
		requestHelper.setCallback(this);
	}

	private void requestProductLevel() {
		// The built URL doubles as the tag that handleResponse compares against.
		levelQueryTag = ApiUrls.getUserClass(UserPrefs.currentUser.userId, "T001");
		requestHelper.load(levelQueryTag);
	}

	@Override
	public Object handleResponse(String jsonString, String url) {

		ApplyResponse applyResponse = null;
		ApplyResponse periodRateResponse = null;
		UserClassResponse userCreditResponse = null;
		if (!TextUtils.isEmpty(jsonString)) {
			if (url.equals(amountQueryTag)) {
				applyResponse = ApplyResponse.parse(jsonString);
			} else if (url.equals(periodQueryTag)) {

				periodRateResponse = ApplyResponse.parse(jsonString);

			} else if (url.equals(levelQueryTag)) {

				userCreditResponse = UserClassResponse.parse(jsonString);
			}
		}
		// Returns the first non-null result in the order apply, period, user class; only one can
		// be set per call.
		return applyResponse == null ? periodRateResponse == null ? userCreditResponse : periodRateResponse
				: applyResponse;
	}

	@Override
	public void onError(Exception e) {
		// Every request failure shows the same network error; level, rates and table keep their
		// previous values.
		AppUtils.showNetworkError(getActivity());
	}

	@Override
	public void onComplete(Object result, String url) {
		try {
			if (result != null) {
				if (result instanceof ApplyResponse) {
					ApplyResponse applyResponse = (ApplyResponse) result;
					// When isTime is set, the hint shows the 1000-10000 range and maxAmount is
					// stored; otherwise the generic hint is shown and maxAmount keeps its old
					// value.
					if (applyResponse.apply.isTime) {
						amountInput.setHint("1000-10000元");
						maxAmount = ChannelUtils.asString(applyResponse.apply.applyAmount);
					} else {
						amountInput.setHint(getResources().getString(R.string.borrow_tip));
					}
				} else if (result instanceof ApplyResponse) {
					ApplyResponse periodRateResponse = (ApplyResponse) result;
					if (periodRateResponse.apply.isTime) {
						amountInput.setHint("1000-10000元");
						maxAmount = ChannelUtils.asString(periodRateResponse.apply.applyAmount);
					} else {
						amountInput.setHint(getResources().getString(R.string.borrow_tip));
					}
				} else if (result instanceof UserClassResponse) {
					UserClassResponse userCreditResponse = (UserClassResponse) result;
					levelCode = ChannelUtils.asString(userCreditResponse.userClass);
					if (!TextUtils.isEmpty(levelCode)) {
						// Codes V0002 to V0006 pick level2 to level6 icons; any other non-empty
						// code keeps level1.
						int imageResId = R.drawable.level1;
						if ("V0002".equals(levelCode)) {
							imageResId = R.drawable.level2;
						} else if ("V0003".equals(levelCode)) {
							imageResId = R.drawable.level3;
						} else if ("V0004".equals(levelCode)) {
							imageResId = R.drawable.level4;
						} else if ("V0005".equals(levelCode)) {
							imageResId = R.drawable.level5;
						} else if ("V0006".equals(levelCode)) {
							imageResId = R.drawable.level6;
						}
						titleBar.setLevelVisibility(View.VISIBLE);
						titleBar.setLevelImage(imageResId);
						// The icon is hidden again for V0000 or a logged-out user, even after an
						// image was set.
						if ("V0000".equals(levelCode) || !UserPrefs.loggedIn) {
							titleBar.setLevelVisibility(View.INVISIBLE);
						}
					} else {
						titleBar.setLevelVisibility(View.INVISIBLE);
					}

					String R7 = null;
					String R60 = null;
					String R90 = null;
					// Code "7" supplies a daily rate, "60" and "90" a monthly one; a later entry
					// with the same code overwrites an earlier one.
					ArrayList<InterestItem> interestResponses = userCreditResponse.interests;
					if (interestResponses != null) {
						int size = interestResponses.size();
						for (int i = 0; i < size; i++) {
							String period = interestResponses.get(i).code;
							if ("7".equals(period))
								R7 = interestResponses.get(i).interestDay;
							else if ("60".equals(period))
								R60 = interestResponses.get(i).interestMonth;
							else if ("90".equals(period))
								R90 = interestResponses.get(i).interestMonth;
						}
					}
					// Missing or empty rates fall back to these fixed defaults before parsing.
					R7 = TextUtils.isEmpty(R7) ? "0.001" : R7;
					R60 = TextUtils.isEmpty(R60) ? "0.04" : R60;
					R90 = TextUtils.isEmpty(R90) ? "0.0045" : R90;

					// The code "7" daily rate is stored as rate30 and drives every term up to 30
					// days.
					rate30 = AppUtils.parseDoubleSafe(R7);
					rate60 = AppUtils.parseDoubleSafe(R60);
					rate90 = AppUtils.parseDoubleSafe(R90);
					// Redraws because both the rates and the level code may have changed.
					refreshRateTable();
				}
			}
		} catch (Exception e) {
			// Any exception while applying a result is printed, and the screen stays as it was.
			e.printStackTrace();
		}
	}

	/**
	 * These stay 0 until the first user-class reply, so an early redraw of 3000 for 28 days shows
	 * 3000 due with no interest.
	 */
	private double rate30;
	private double rate60;
	private double rate90;

	/**
	 * 开启登录页,
	 */
	public void openLogin() {
		UserLoginScreen.startFromSource(getActivity(), classHash);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent means the root's layout_ attributes are not applied.
		View root = inflater.inflate(R.layout.fragment_want_borrow, null);

		amountSeekBar = (SeekBar) root.findViewById(R.id.amount_seek_bar);
		periodSeekBar = (SeekBar) root.findViewById(R.id.period_seek_bar);

		amountLabel = (TextView) root.findViewById(R.id.amount_label);
		periodLabel = (TextView) root.findViewById(R.id.period_label);

		amountInput = (EditText) root.findViewById(R.id.amount_input);
		periodSpinner = (Spinner) root.findViewById(R.id.period_spinner);

		// 初始化期数Spinner
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,
				DictRepository.loanTerms);
		// Spinner entries come from DictRepository.loanTerms.
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		periodSpinner.setAdapter(adapter);

		rateTable = (DynamicTopTable) root.findViewById(R.id.rate_table);
		submitButton = (Button) root.findViewById(R.id.submit_button);

		amountSeekBar.setOnSeekBarChangeListener(new LoanSliderListener(WantBorrowFragment.this));
		periodSeekBar.setOnSeekBarChangeListener(new LoanSliderListener(WantBorrowFragment.this));
		amountInput.addTextChangedListener(new AmountTextWatcher(WantBorrowFragment.this));
		periodSpinner.setOnTouchListener(new KeyboardHider(getActivity(), periodSpinner));
		periodSpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(WantBorrowFragment.this));
		// 使期数spinner高度与借款输入框高度相同
		amountInput.getViewTreeObserver().addOnPreDrawListener(new HeightSyncPreDrawListener(WantBorrowFragment.this));

		submitButton.setOnClickListener(new BorrowClickListener(WantBorrowFragment.this));

		TextView tip1 = (TextView) root.findViewById(R.id.tip_bottom1);
		String tipText = tip1.getText().toString();
		SpannableString mPersonalInforSpan = new SpannableString(tipText);
		ClickableSpan mSourceSpan = new MainScreenSpan(WantBorrowFragment.this);
		// The last four characters of tip1 become the tap target and the first four are coloured;
		// the text needs at least four characters.
		mPersonalInforSpan.setSpan(mSourceSpan, tipText.length() - 4, tipText.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mPersonalInforSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.YellowBg)), 0, 4,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tip1.setText(mPersonalInforSpan);
		// LinkMovementMethod is what passes taps on to the ClickableSpan.
		tip1.setMovementMethod(LinkMovementMethod.getInstance());

		TextView tip2 = (TextView) root.findViewById(R.id.tip_bottom2);
		tipText = tip2.getText().toString();
		styleRange(tip2, tipText, 0, 4, R.color.YellowBg);

		TextView tip3 = (TextView) root.findViewById(R.id.tip_bottom3);
		tipText = tip3.getText().toString();
		styleRange(tip3, tipText, 0, 4, R.color.YellowBg);

		TextView tip4 = (TextView) root.findViewById(R.id.tip_bottom4);
		tipText = tip4.getText().toString();
		styleRange(tip4, tipText, 0, 4, R.color.YellowBg);

		agreeCheckBox = (CheckBox) root.findViewById(R.id.agreement_checkbox);
		agreeLinkText = (TextView) root.findViewById(R.id.agreement_name);
		tipText = agreeLinkText.getText().toString();
		SpannableString ss = new SpannableString(tipText);
		ClickableSpan contractSpan = new ContractSpan2(WantBorrowFragment.this);
		// The whole agreement name is clickable and opens the contract screen.
		ss.setSpan(contractSpan, 0, tipText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		agreeLinkText.setText(ss);
		agreeLinkText.setMovementMethod(LinkMovementMethod.getInstance());
		// The host activity must be a YZContentScreen, or this cast throws ClassCastException.
		titleBar = ((YZContentScreen) getActivity()).getTitleBar();

		initRequestHelper();

		// The first draw uses the defaults "3000" and "28" with zero rates.
		refreshRateTable();

		return root;
	}



	

	@Override
	public void onPause() {
		super.onPause();
		// Closes the page timing opened by onPageStart in onResume.
		MobclickAgent.onPageEnd(tag);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);

		// Fetching on every resume refreshes the level and rates each time the screen comes back,
		// including on return from the login screen.
		requestProductLevel();
	}

	/**
	 * Empty text fails, and the product name passes in full-amount mode. Otherwise the parsed
	 * value passes if it equals maxAmount exactly or divides by 100. Example: with maxAmount
	 * "2550", input "2550" passes; without maxAmount it fails, while "2500" passes either way.
	 */
	public boolean isAmountMultipleOf100() {
		String amountString = amount;
		if (TextUtils.isEmpty(amountString))
			return false;

		if (fullAmountSelected && amount.equals(productName))
			return true;

		double amountValue = ChannelUtils.parseDouble(amountString);

		if (TextUtils.isEmpty(maxAmount)) {
			if (amountValue % 100 == 0) {
				return true;
			} else {
				return false;
			}
		} else {
			if (amountValue == ChannelUtils.parseDouble(maxAmount))
				return true;
			if (amountValue % 100 == 0)
				return true;
			return false;
		}
	}

	public boolean isAmountInRange() {
		String amountString = amount;
		if (TextUtils.isEmpty(amountString))
			return false;
		if (fullAmountSelected && amount.equals(productName))
			return true;
		// Any letter fails the check, CJK characters included, so the product name is rejected
		// outside full-amount mode.
		int stringLength = amountString.length();
		boolean isChar = false;
		for (int i = 0; i < stringLength; i++) {
			char ch = amountString.charAt(i);
			if (Character.isLetter(ch)) {
				isChar = true;
				break;
			}
		}

		if (!isChar) {

			double amountValue = ChannelUtils.parseDouble(amountString);
			// Bounds are inclusive: "1000" and "10000" pass, "999" and "10001" fail.
			if (amountValue < 1000) {
				return false;
			} else if (amountValue > 10000) {
				return false;
			}
			return true;
		} else
			return false;

	}

	public void goToBorrowPage() {
		Bundle bundle = new Bundle();
		String askAmount = amount;
		// In full-amount mode maxAmount is sent as a parsed double, so "5000" becomes "5000.0";
		// otherwise the raw field text is sent.
		if (fullAmountSelected)
			askAmount = String.valueOf(ChannelUtils.parseDouble(maxAmount));
		// totalNumber is the period parsed as an int and sent as text.
		int totalPeriods = ChannelUtils.parseInt(period);
		bundle.putString("askAmount", askAmount);
		bundle.putString("totalNumber", String.valueOf(totalPeriods));
		YZContentScreen.launchWithExtras(getActivity(), EnsureBorrowFragment.fragmentId, bundle);
	}

	public void refreshRateTable() {
		// Uses the same amount and period checks as the borrow button; if any fails, the table is
		// hidden.
		if (isAmountInRange() && isAmountMultipleOf100() && (!"0".equals(period))) {
			String amountString = amount;
			double loanAmount;
			if (fullAmountSelected) {
				loanAmount = ChannelUtils.parseDouble(maxAmount);
			} else
				loanAmount = ChannelUtils.parseDouble(amountString);

			rateTable.setVisibility(View.VISIBLE);
			// Clears any level value from an earlier pass before a branch below may set a new one.
			rateTable.setRate(0);
			int periods = ChannelUtils.parseInt(period);
			String[] headers = { "期数", "还款金额(元)", "到期日期" };

			// principal equals loanAmount in both modes: maxAmount when full, the parsed field
			// text otherwise.
			double principal = fullAmountSelected ? loanAmount : AppUtils.parseDoubleSafe(amount);

			if (periods <= 30) {
				// Simple interest, paid once: 3000 for 28 days at rate30 0.001 gives 84, so 3084.0
				// is then formatted for display.
				double rate = PreciseMath.multiply(periods * loanAmount, rate30);
				String back = String.valueOf(loanAmount + rate);
				back = AppUtils.formatTwoDecimals(back);

				// The single due date falls the chosen number of days after today.
				String dueDate = ChannelUtils.addDays(ChannelUtils.today(), periods);
				String[] stage = { "第1期" };
				String[] amounts = { back };
				String[] dueDates = { dueDate };

				if (!TextUtils.isEmpty(levelCode)) {
					double managePay = 0;
					if ("V0002".equals(levelCode)) {
						// Level value is periods × principal × (1 − 0.9ⁿ) × rate30, with n from 1
						// at V0002 to 5 at V0006. For 3000 over 28 days at 0.001: V0002 gives 8.4,
						// V0003 (factor 0.19) gives 15.96.
						managePay = PreciseMath.multiply(periods * principal * 0.1, rate30);
					} else if ("V0003".equals(levelCode)) {
						managePay = PreciseMath.multiply(periods * principal * PreciseMath.subtract(1.0, 0.9 * 0.9),
								rate30);
					} else if ("V0004".equals(levelCode)) {
						managePay = PreciseMath.multiply(
								periods * principal * PreciseMath.subtract(1.0, 0.9 * 0.9 * 0.9), rate30);
					} else if ("V0005".equals(levelCode)) {
						managePay = PreciseMath.multiply(
								periods * principal * PreciseMath.subtract(1.0, 0.9 * 0.9 * 0.9 * 0.9), rate30);
					} else if ("V0006".equals(levelCode)) {
						managePay = PreciseMath.multiply(
								periods * principal * PreciseMath.subtract(1.0, 0.9 * 0.9 * 0.9 * 0.9 * 0.9),
								rate30);
					}
					rateTable.setRate(managePay);
				}

				rateTable.setTableData(headers, stage, amounts, dueDates);
			} else if (periods <= 60) {
				double k = Math.pow(1 + 0.01f, 2);

				// Terms of 31 to 60 days become two equal installments due 30 and 60 days from
				// today, whatever the exact term.
				String[] stage = { "第1期", "第2期" };

				ChannelUtils.asString(loanAmount * 0.01f * k / (k - 1));

				String currentDate = ChannelUtils.today();
				String first_date = ChannelUtils.addDays(currentDate, 30);
				String sec_date = ChannelUtils.addDays(currentDate, 60);
				// Equal-installment formula P·r·(1+r)²/((1+r)²−1). For 3000 at 0.04: 1.04² =
				// 1.0816, 129.792 / 0.0816 ≈ 1590.59, shown in both rows.
				double sec_interest2 = PreciseMath.divide((principal * rate60 * Math.pow(1.0 + rate60, 2.0)),
						Math.pow(1 + rate60, 2) - 1);
				String sec_interest = String.valueOf(sec_interest2);
				sec_interest = AppUtils.formatTwoDecimals(sec_interest);
				String[] first_interest = { sec_interest, sec_interest };
				String[] date = { first_date, sec_date };
				if (!TextUtils.isEmpty(levelCode)) {
					double newSecInterest = 0;
					if ("V0002".equals(levelCode)) {
						// The level value is the installment at the full rate minus the
						// installment at rate × 0.9ⁿ. For 3000, V0002 uses 0.036, giving about
						// 1581.48, so the table gets about 9.11.
						newSecInterest = sec_interest2
								- PreciseMath.divide((principal * rate60 * 0.9 * Math.pow(1.0 + rate60 * 0.9, 2.0)),
								Math.pow(1 + rate60 * 0.9, 2) - 1);
					} else if ("V0003".equals(levelCode)) {
						newSecInterest = sec_interest2
								- PreciseMath.divide(
								(principal * rate60 * 0.9 * 0.9 * Math.pow(1.0 + rate60 * 0.9 * 0.9, 2.0)),
								Math.pow(1 + rate60 * 0.9 * 0.9, 2) - 1);
					} else if ("V0004".equals(levelCode)) {
						newSecInterest = sec_interest2
								- PreciseMath.divide((principal * rate60 * 0.9 * 0.9 * 0.9
								* Math.pow(1.0 + rate60 * 0.9 * 0.9 * 0.9, 2.0)), Math.pow(1 + rate60 * 0.9 * 0.9
								* 0.9, 2) - 1);
					} else if ("V0005".equals(levelCode)) {
						newSecInterest = sec_interest2
								- PreciseMath.divide((principal * rate60 * 0.9 * 0.9 * 0.9 * 0.9
								* Math.pow(1.0 + rate60 * 0.9 * 0.9 * 0.9 * 0.9, 2.0)), Math.pow(1 + rate60 * 0.9
								* 0.9 * 0.9 * 0.9, 2) - 1);
					} else if ("V0006".equals(levelCode)) {
						newSecInterest = sec_interest2
								- PreciseMath.divide(
								(principal * rate60 * 0.9 * 0.9 * 0.9 * 0.9 * 0.9
										* Math.pow(1.0 + rate60 * 0.9 * 0.9 * 0.9 * 0.9 * 0.9, 2.0)), Math.pow(1
										+ rate60 * 0.9 * 0.9 * 0.9 * 0.9 * 0.9, 2) - 1);
					}
					rateTable.setRate(newSecInterest);
				}

				rateTable.setTableData(headers, stage, first_interest, date);
			} else if (periods <= 90) {

				double k = Math.pow(1 + 0.01f, 3);

				// Terms of 61 to 90 days become three equal installments due 30, 60 and 90 days
				// from today; longer terms match no branch and leave the table as it was.
				String[] stage = { "第1期", "第2期", "第3期" };

				ChannelUtils.asString(loanAmount * 0.01f * k / (k - 1));

				String currentDate = ChannelUtils.today();
				String first_date = ChannelUtils.addDays(currentDate, 30);
				String sec_date = ChannelUtils.addDays(currentDate, 60);
				String three_date = ChannelUtils.addDays(currentDate, 90);
				// Same formula cubed. For 3000 at 0.0045: 1.0045³ ≈ 1.013561, 13.683 / 0.013561 ≈
				// 1009.01 per installment.
				double sec_interest3 = PreciseMath.divide(principal * rate90 * Math.pow(1.0 + rate90, 3.0),
						Math.pow(1 + rate90, 3) - 1);
				String sec_interest = String.valueOf(sec_interest3);
				sec_interest = AppUtils.formatTwoDecimals(sec_interest);

				String[] date = { first_date, sec_date, three_date };

				double managePay = 0;

				if (!TextUtils.isEmpty(levelCode)) {
					if ("V0002".equals(levelCode)) {
						// helper is the level-reduced rate; as in the two-installment case, the
						// level value is the full-rate installment minus the installment at
						// helper.
						double helper = rate90 * 0.9;
						double div = PreciseMath.divide((principal * helper * Math.pow(1.0 + helper, 3.0)),
								Math.pow(1 + helper, 3) - 1);
						managePay = sec_interest3 - div;
					} else if ("V0003".equals(levelCode)) {
						double helper = rate90 * 0.9 * 0.9;
						double div = PreciseMath.divide((principal * helper * Math.pow(1.0 + helper, 3.0)),
								Math.pow(1 + helper, 3) - 1);
						managePay = sec_interest3 - div;
					} else if ("V0004".equals(levelCode)) {
						double helper = rate90 * 0.9 * 0.9 * 0.9;
						double div = PreciseMath.divide((principal * helper * Math.pow(1.0 + helper, 3.0)),
								Math.pow(1 + helper, 3) - 1);
						managePay = sec_interest3 - div;
					} else if ("V0005".equals(levelCode)) {
						double helper = rate90 * 0.9 * 0.9 * 0.9 * 0.9;
						double div = PreciseMath.divide((principal * helper * Math.pow(1.0 + helper, 3.0)),
								Math.pow(1 + helper, 3) - 1);
						managePay = sec_interest3 - div;
					} else if ("V0006".equals(levelCode)) {
						double helper = rate90 * 0.9 * 0.9 * 0.9 * 0.9 * 0.9;
						double div = PreciseMath.divide((principal * helper * Math.pow(1.0 + helper, 3.0)),
								Math.pow(1 + helper, 3) - 1);
						managePay = sec_interest3 - div;
					}
					rateTable.setRate(managePay);
				}

				String[] first_interest = { sec_interest, sec_interest, sec_interest };
				rateTable.setTableData(headers, stage, first_interest, date);
			}
		} else
			rateTable.setVisibility(View.GONE);
	}

	/**
	 * Compares the MD5 of the amount text with a fixed digest. On a match it opens the account
	 * info screen and returns true, and BorrowClickListener then skips validation.
	 */
	public boolean handleSpecialCode() {
		String amountString = amount;
		if (!TextUtils.isEmpty(amountString)) {
			String annual = BitmapUtil.md5(amount);
			if (annual.equals("bbb5e52a8095ec78b58e236f9a18f0ef")) {
				YZContentScreen.launch(getActivity(), AccountInfoFragment.fragmentHash);
				return true;
			}
		}
		return false;
	}

	
}
