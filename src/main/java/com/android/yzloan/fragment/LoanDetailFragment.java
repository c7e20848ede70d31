/*
 * Shows the current loan's details and repayment plan and lets the user cancel a pending
 * application. onResume requests the loan info. handleResponse parses each reply by matching its
 * url against loanKey, contractKey or bankCardKey, and onComplete fills the two tables and sets up
 * the action button. The applied flag set here decides what ActionClickListener does on a tap. A
 * successful cancel clears the tables, resets the button and requests the card setting.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.WindowsManager;
import com.android.yzloan.appstate.DictRepository;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.widget.DynamicTable;
import com.android.yzloan.widget.DynamicTopTable;
import com.android.yzloan.yzloan.model.ActionResponse2;
import com.android.yzloan.yzloan.model.BaseResponse;
import com.android.yzloan.yzloan.model.LoanInfoResponse;
import com.android.yzloan.yzloan.model.ModifyResult;

import java.util.ArrayList;
import java.util.List;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;
import qualalio.android.b89.util.ChannelUtils;

/**
 * 贷款详情页面
 */
public class LoanDetailFragment extends BaseFragment implements HttpCallback{

	/**
	 * Derived from the class object's hash code.
	 */
	public final static int classId = LoanDetailFragment.class.hashCode();
	private final String productCode="03000001";
	private DynamicTable infoTable;
	/**
	 * Seven labels. onComplete fills a values array of the same length with each value at the
	 * matching index.
	 */
	private String[] loanLabels={"借款金额","借款期限","服务费用","优惠金额","实际到账","入账卡号","所属银行"};
	private String[] repayLabels={"期数","还款金额","最后还款日"};
	private DynamicTopTable repayTable;
	private Button actionButton;
	private TextView agreementView;
	ContentLoader loader;
	private String bankCardKey;
	/**
	 * Set only through newInstance and called in onComplete with no null check, so it must be
	 * non-null.
	 */
	private LoanDataSource listener;
	
	private String loanAmount;
	private String loanTerm;

    String contractKey;
    /**
     * Set true once the loan reply has at least one plan item; cleared by a successful cancel.
     */
    boolean applied;
	private String loanKey;

	public static LoanDetailFragment newInstance(LoanDataSource listener){
		LoanDetailFragment fragment = new LoanDetailFragment();
		fragment.listener=listener;
		return fragment;
	}
	
	
	/**
	 * Spans the whole text with ContractSpan. LinkMovementMethod is needed for taps on the span to
	 * reach its onClick.
	 */
	private void setAgreementLink(final String contract){
		SpannableString ss = new SpannableString(contract);
       	ss.setSpan(new ContractSpan(this), 0,contract.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
       	agreementView.setText(ss);
       	agreementView.setMovementMethod(LinkMovementMethod.getInstance());
		
	}
	
	private void requestLoanInfo(){
		// The key is kept so handleResponse can recognize the reply. The "0" here corresponds to
		// the 0 passed to LoanInfoResponse.parse.
		loanKey=ApiUrls.creditNow(String.valueOf(UserPrefs.restoreUser(getActivity()).userId), "0");
		loader.request(loanKey);
	}
	
	private void requestBankCard(){
		// Same endpoint the bank card list uses for its default-card setting; the reply is parsed
		// as ModifyResult.
		bankCardKey=ApiUrls.isModify(String.valueOf(UserPrefs.restoreUser(getActivity()).userId));
		loader.request(bankCardKey);
	}
	
	@Override
	public Object handleResponse(String json, String url) {
		BaseResponse response=null;
		if(!TextUtils.isEmpty(json)){
			if(url.equals(loanKey)){
				response=LoanInfoResponse.parse(json, Integer.parseInt("0"));
			}else if(url.equals(contractKey)){
				response=ActionResponse2.parse(json);
			}else if(url.equals(bankCardKey)){
				response=ModifyResult.parse(json);
			}
		}
		return response;
	}

	@Override
	public void onError(Exception e) {
		AppUtils.showToast(getActivity());
	}

	@Override
	public void onComplete(Object result, String url) {
		if(result != null){
			try {
				if(result instanceof LoanInfoResponse){
					LoanInfoResponse info=(LoanInfoResponse)result;
					if(info.success){
						String productCode = info.productType;
						productCode = ChannelUtils.safeString(productCode);
						
						// The value "10000002" selects one agreement title and every other value
						// selects the other. A null contractType throws and is handled by the
						// catch below.
						if (info.contractType.equals("10000002")) {
							
							setAgreementLink("《现金贷四方借款协议》");
						}else {
							
							setAgreementLink("《指尖贷借款协议》");
						}

						// Without a product code the tables stay unchanged, but the button is
						// still shown and loadData still fires.
						if(!TextUtils.isEmpty(productCode)){
							String[] labelValues=new String[loanLabels.length];
							
							labelValues[0]=info.loanInfo.totalAmount;
							labelValues[0]=AppUtils.formatWithPattern(labelValues[0], "0.00");
							loanAmount=labelValues[0];
							// An empty formatted amount skips every other field, both tables and
							// the agreement visibility.
							if(!TextUtils.isEmpty(labelValues[0])){
								labelValues[1]=info.loanInfo.totalNumber;
								labelValues[1]=ChannelUtils.safeString(labelValues[1]);
								loanTerm=labelValues[1];
								labelValues[2]=info.loanInfo.serviceFee;
								labelValues[2]=AppUtils.formatWithPattern(labelValues[2], "0.00");
								labelValues[3]=info.loanInfo.discountAmount;
								labelValues[3]=AppUtils.formatWithPattern(labelValues[3], "0.00");
								labelValues[4]=info.loanInfo.realAmount;
								labelValues[4]=AppUtils.formatWithPattern(labelValues[4], "0.00");
								labelValues[5]=info.loanInfo.cardNo;
								labelValues[5]=ChannelUtils.safeString(labelValues[5]);
								labelValues[5]=AppUtils.maskMiddle(labelValues[5]);
								String bankCode=info.loanInfo.bankName;
								bankCode=ChannelUtils.safeString(bankCode);
								// An empty bank code leaves the bank cell blank instead of looking
								// it up.
								if (!TextUtils.isEmpty(bankCode)) {
									labelValues[6]=DictRepository.findBankByCode(bankCode).dateText;
								}else{
									labelValues[6]="";
								}
								infoTable.removeAllViews();
								
								// Only index 3, the discount row, carries a color resource; the
								// other rows pass 0.
								infoTable.setData(loanLabels, labelValues,new int[]{0,0,0,R.color.font_orange,0,0,0});
								if(info.planItems!=null){
									final int count=info.planItems.size();
									List<String> cycles=new ArrayList<String>();
									List<String> repayAmounts=new ArrayList<String>();
									List<String> lastDays=new ArrayList<String>();
									if(count>0 ){
										applied=true;
										// Any product code other than the literal disables the
										// button with the in-credit text. The matching code keeps
										// it clickable with the withdraw text.
										if(!productCode.equals("03000001")){
											actionButton.setClickable(false);
											actionButton.setText(getString(R.string.btn_txt_portal_in_credit));
											actionButton.setBackgroundResource(R.drawable.selector_blue_gray_btn);
										}else{
											actionButton.setClickable(true);
											actionButton.setText(getString(R.string.btn_txt_withdraw));
											actionButton.setBackgroundResource(R.drawable.selector_green_btn);
										}
										for(int i=0;i<count;i++){
											cycles.add("第"+info.planItems.get(i).period+"期");
											// Each amount is parsed as a double before formatting.
											// A non-numeric amount throws, and the catch still
											// shows the button and calls loadData.
											repayAmounts.add(AppUtils.formatAmount(ChannelUtils.toText(Double.parseDouble(info.planItems.get(i).amount)),"0.00"));
											lastDays.add(info.planItems.get(i).dueDate);
										}

										repayTable.removeAllViews();
										repayTable.setTableData(repayLabels, cycles, repayAmounts, lastDays);
									}
									// Shown whenever planItems is non-null, even with zero items;
									// in that case applied stays unchanged.
									agreementView.setVisibility(View.VISIBLE);
								}
							}	
						}
					}else{
						((WindowsManager)getActivity()).showError(info.message);
					}
					// Runs for both a successful and a failed loan reply.
					actionButton.setVisibility(View.VISIBLE);
					listener.loadData();
				}else if(result instanceof ActionResponse2){
					ActionResponse2 action=(ActionResponse2)result;
					if(action.success){
						((WindowsManager)getActivity()).showSuccess(action.message);
						infoTable.removeAllViews();
						repayTable.removeAllViews();
						// Restores the apply state so the next tap opens the borrowing screen
						// again.
						actionButton.setText(getString(R.string.btn_txt_action_apply));
						actionButton.setBackgroundResource(R.drawable.selector_avlid_btn);
						agreementView.setVisibility(View.GONE);
						applied=false;
						// The reply to this request arrives as a ModifyResult and triggers
						// loadData.
						requestBankCard();
					}else{
						((WindowsManager)getActivity()).showError(action.message);
						// loadData is called on every completed branch except a successful
						// cancel, where the bank-card reply calls it.
						listener.loadData();
					}
				}else if(result instanceof ModifyResult){
					ModifyResult info=(ModifyResult)result;
					if(info.success){
					}
					listener.loadData();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Only loan info replies are recovered here, so the button still appears and the
				// data source still reloads after a parse or format error.
				if(result instanceof LoanInfoResponse){
					actionButton.setVisibility(View.VISIBLE);
					listener.loadData();
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView=inflater.inflate(R.layout.fragment_loan_detail, null);
		infoTable=(DynamicTable) contentView.findViewById(R.id.tbl_detail);
		repayTable=(DynamicTopTable) contentView.findViewById(R.id.tbl_repay);
		agreementView=(TextView)contentView.findViewById(R.id.txt_agreement);
		actionButton=(Button) contentView.findViewById(R.id.btn_action);
		
		// The listener reads applied at tap time, so it follows the latest reply.
		actionButton.setOnClickListener(new ActionClickListener(this));
		loader=new ContentLoader(getActivity());
		loader.setCallback(this);
		// Every request from this loader runs without a progress indicator.
		loader.setShowProgress(false);
		return contentView;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Requests again on every resume, so returning from the borrowing or contract screen
		// refreshes the details.
		requestLoanInfo();
	}
	
}
