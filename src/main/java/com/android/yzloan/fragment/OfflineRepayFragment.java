/*
 * Shows three collapsible repay panels (bank, alipay, caifutong) with the amount from the "nowpay"
 * argument, and lets the user report a transfer by its serial number. Each panel's listener reads
 * its input and calls confirmRepay, whose dialog runs ConfirmRepayTask, which calls submitRepay to
 * POST through payHelper. The loader passes the reply to handleResponse, and then onComplete shows
 * the message, or on success an alert whose action runs ExitToWaterTask. payHelper is created in
 * onStart, so submitRepay depends on onStart having run, and requestTag is shared between
 * submitRepay and handleResponse.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.util.MessageUtil;
import com.android.yzloan.widget.DualClickCallback;
import com.android.yzloan.widget.RepayInfoView;
import com.android.yzloan.yzloan.model.OrderResult;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;

public class OfflineRepayFragment extends BaseFragment implements DualClickCallback, HttpCallback{

	/**
	 * Computed once per process from the Class object's hash.
	 */
	public static final int classId = OfflineRepayFragment.class.hashCode();
	
	/**
	 * Package-private so that the three repay listeners can read each panel's input.
	 */
	RepayInfoView bankView;
	RepayInfoView alipayView;
	RepayInfoView caifutongView;
	
	/**
	 * Amount text, set in onCreate and never null or empty afterwards; it is shown in styled form
	 * on every panel.
	 */
	private String nowPay;
	/**
	 * Tag of the latest repay request; handleResponse parses only a reply carrying this tag, so a
	 * reply to an older request yields null.
	 */
	private String requestTag;
	private ContentLoader payHelper;
	
	public static OfflineRepayFragment newInstance(Bundle args){
		OfflineRepayFragment fragment = new OfflineRepayFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * Configures all three panels in one pattern: collapsed, titled, the styled amount appended
	 * and followed by the unit text, account rows added and a repay listener bound. It reads
	 * nowPay, so it must run after onCreate.
	 */
	private void initViews(){
		bankView.setOnToggleListener(this);
		bankView.setContentVisibility(View.GONE);
		bankView.setName("银行卡还款");
		bankView.setText01("你可以通过银行ATM,银行柜台或个人网上银行汇款：");
		bankView.setText02("汇款金额：");
		bankView.appendText(buildAmountText(nowPay));
		bankView.appendText("元");
		
		bankView.addRow("账户名", "李明", 2131230770);
		bankView.addRow("银行账号", "6222000000000000000", 2131230770);
		bankView.addRow("开户银行", "广发银行 ", 2131230770);
		bankView.addRow("", "上海浦东支行", 2131230770);
		bankView.addRow("银行行号", "306290003559", 2131230770);
		
		bankView.setOnRepayListener(new BankRepayClickListener(this));
		
		
		alipayView.setOnToggleListener(this);
		alipayView.setContentVisibility(View.GONE);
		alipayView.setName("支付宝转账");
		alipayView.setText01("你可以通过支付宝账户转账至快融平台 支付宝账户：");
		alipayView.setText02("汇款金额：");
		alipayView.appendText(buildAmountText(nowPay));
		alipayView.appendText("元");
		alipayView.addRow("账户名", "repay@lender.example", 2131230770);
		alipayView.addRow("姓名", "李明", 2131230770);
		alipayView.setOnRepayListener(new AlipayRepayClickListener(this));
		
		
		caifutongView.setOnToggleListener(this);
		caifutongView.setContentVisibility(View.GONE);
		caifutongView.setName("财付通转账");
		caifutongView.setText01("你可以通过财付通转账至快融平台方 财付通账户：");
		caifutongView.setText02("汇款金额：");
		caifutongView.appendText(buildAmountText(nowPay));
		caifutongView.appendText("元");
		caifutongView.addRow("账户名", "repay@lender.example", 2131230770);
		caifutongView.addRow("姓名", "李明", 2131230770);
		caifutongView.setOnRepayListener(new CaifutongRepayClickListener(this));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// A missing bundle gives "0.00" here, and a missing or empty "nowpay" value is caught by
		// the next line, so for example an empty string also becomes "0.00".
		nowPay = (null==args)?"0.00":args.getString("nowpay");
		if(TextUtils.isEmpty(nowPay))nowPay = "0.00";
	}
	
	private void initHelper(){
		// A new loader is built on every onStart and replaces the one from the previous start; its
		// callback is this fragment.
		payHelper = new ContentLoader(getActivity());
		payHelper.setCallback(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_offlinerepay, null);
		// All three panels are looked up before initViews, which dereferences each of them.
		bankView = (RepayInfoView) contentView.findViewById(R.id.repay_bank);
		alipayView = (RepayInfoView) contentView.findViewById(R.id.repay_alipay);
		caifutongView = (RepayInfoView) contentView.findViewById(R.id.repay_caifutong);
		
		initViews();
		return contentView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		initHelper();
	}
	
	/**
	 * Wraps the whole text in a 16dip size span and a red colour span; for example, "120.00" gets
	 * both spans over indices 0 to 6.
	 */
	public SpannableString buildAmountText(String text){
		SpannableString spannableString = new SpannableString(text);
		AbsoluteSizeSpan s = new AbsoluteSizeSpan(16, true);
		spannableString.setSpan(s, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		int red = getResources().getColor(R.color.red);
		spannableString.setSpan(new ForegroundColorSpan(red), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

	@Override
	public Object handleResponse(String content, String tag) {
		Object result = null;
		// Receives the raw body; an empty body or a tag other than the current requestTag yields
		// null, which onComplete ignores.
		if(!TextUtils.isEmpty(content)&&tag.equals(requestTag)){
			result = OrderResult.parse(content);
		}
		return result;
	}

	@Override
	public void onPositiveClick(View view) {
		// Reached through the toggle listener that initViews sets on each panel; it hides the
		// content of every panel at once.
		bankView.setContentVisibility(View.GONE);
		alipayView.setContentVisibility(View.GONE);
		caifutongView.setContentVisibility(View.GONE);
	}

	@Override
	public void onError(Exception ex) {
		
	}

	@Override
	public void onComplete(Object result, String tag) {
		try{
			// Only an OrderResult is acted on: a failed one shows its message plainly, and a
			// successful one shows it in an alert whose OK action leaves for the repay records.
			if(null!=result&&result instanceof OrderResult){
				OrderResult response = (OrderResult) result;
				if(!response.success){
					MessageUtil.showMessage(getActivity(), response.message);
				}else{
					MessageUtil.showAlertWithAction(getActivity(), response.message, "确定",new ExitToWaterTask(this));
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onNegativeClick(View view) {
	}
	
	/**
	 * Shows a loading indicator and POSTs to the URL built from the current user's id, the code
	 * and the serial number; that URL also becomes requestTag, so that the reply can be matched.
	 */
	public void submitRepay(String code, String flowData) {
		payHelper.setShowLoading(true);
		requestTag = ApiUrls.creditRepay(String.valueOf(UserPrefs.currentUser.userId),code,flowData);
		payHelper.request(requestTag, "http_post");
	}
	
	final void confirmRepay(final String flow,final String codes){
		// Puts the serial number on its own line in a confirm dialog; only OK does anything, by
		// running ConfirmRepayTask, while cancel passes a null action.
		MessageUtil.showConfirmWithCancel(getActivity(), getString(R.string.dialog_title_normal), "流水号:"+flow+"\n确认提交?", getString(R.string.ok), new ConfirmRepayTask(this,codes,flow), getString(R.string.cancel), null);
	}
	

}
