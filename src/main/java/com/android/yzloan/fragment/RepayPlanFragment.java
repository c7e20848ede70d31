/*
 * Shows the current loan's repay plan. onResume requests it through requestHelper, handleResponse
 * parses only a body whose tag matches the latest requestTag, and onComplete fills the per-period
 * table and the summary table. A successful response also sets nowPay and laveRepay, which
 * OpenRepayClickListener passes on when the pay button is tapped. The agreement span and the
 * record-link span open the contract screen and the repay-record screen, and after each handled
 * non-null result the LoanDataSource's loadData is called.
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
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.widget.DynamicTable;
import com.android.yzloan.widget.DynamicTopTable;
import com.android.yzloan.yzloan.model.LoanInfoResponse;

import java.util.ArrayList;
import java.util.List;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;
import qualalio.android.b89.util.ChannelUtils;

public class RepayPlanFragment extends BaseFragment implements HttpCallback {
	
	/**
	 * Set only by newInstance; onComplete calls its loadData after each non-null result.
	 */
	private LoanDataSource callback;
	private DynamicTable planTable;
	/**
	 * Row titles for planTable, in the same order as the values array built in onComplete.
	 */
	private String[] planTitles = {"当期应还","到期日期","逾期罚息"};
	private DynamicTopTable summaryTable;
	/**
	 * Headers for summaryTable; they are cleared and refilled in onCreateView so that a recreated
	 * view does not add them twice.
	 */
	private List tableHeaders = new ArrayList();
	private TextView agreementText;
	private TextView waterLinkText;
	
	/**
	 * Package-private amounts read by OpenRepayClickListener; both are formatted with the pattern
	 * 0.00 in onComplete.
	 */
	String nowPay;
	String laveRepay;
	
	private Button payButton;
	private String requestTag;
	private ContentLoader requestHelper;
	
	public static RepayPlanFragment newInstance(LoanDataSource callback) {
		RepayPlanFragment result = new RepayPlanFragment();
		result.callback = callback;
		return result;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_repay_plan, null);
		planTable = (DynamicTable) contentView.findViewById(R.id.repay_plan_table);
		summaryTable = (DynamicTopTable) contentView.findViewById(R.id.lend_table);
		tableHeaders.clear();
		tableHeaders.add("期数");
		tableHeaders.add("应还金额");
		tableHeaders.add("到期日期");
		tableHeaders.add("状态");
		agreementText = (TextView) contentView.findViewById(R.id.repay_plan_agreement);
		waterLinkText = (TextView) contentView.findViewById(R.id.repay_plan_water_link);
		// Keeps the layout's link text and makes all of it clickable through WaterLinkSpan; the
		// LinkMovementMethod is what lets the span receive taps.
		String link = waterLinkText.getText().toString();
		SpannableString ss = new SpannableString(link);
		ss.setSpan(new WaterLinkSpan(this), 0, link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		waterLinkText.setText(ss);
		waterLinkText.setMovementMethod(LinkMovementMethod.getInstance());
		payButton = (Button) contentView.findViewById(R.id.repay_plan_pay);
		payButton.setOnClickListener(new OpenRepayClickListener(this));
		requestHelper = new ContentLoader(getActivity());
		requestHelper.setCallback(this);
		// Plan loads run without a loading indicator.
		requestHelper.setShowLoading(false);
		return contentView;
	}
	
	/**
	 * Replaces the agreement text with content wrapped in a span that opens the contract screen.
	 */
	private void setAgreementLink(String content) {
		SpannableString ss = new SpannableString(content);
		ss.setSpan(new ContractLinkSpan(this), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		agreementText.setText(ss);
		agreementText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so returning from the repay screens shows fresh data.
		loadPlan();
	}
	
	private void loadPlan() {
		// The user comes from restoreUser with the activity as context, and the fixed value 1 is
		// also given to the parser in handleResponse.
		requestTag = ApiUrls.creditNow(String.valueOf(UserPrefs.restoreUser(getActivity()).userId), String.valueOf(1));
		requestHelper.get(requestTag);
	}

	@Override
	public Object handleResponse(String content, String tag) {
		LoanInfoResponse response = null;
		if(!TextUtils.isEmpty(content)&&tag.equals(requestTag))
			response = LoanInfoResponse.parse(content, Integer.parseInt(String.valueOf(1)));
		return response;
	}

	@Override
	public void onError(Exception ex) {
		AppUtils.showToast(getActivity());
	}

	@Override
	public void onComplete(Object result, String tag) {
		// A null result, such as one from a stale tag or an empty body, returns before loadData is
		// called.
		if(null==result)return;
		try{
			if(result instanceof LoanInfoResponse){
				LoanInfoResponse response = (LoanInfoResponse) result;
				if(response.success){
					String values[] = new String[3];
					String content;
					String overdueTerms = response.overdueTerms;
					content = "现金贷四方借款协议";
					// A contractType of "10000002" gets the title held in content, and any other
					// value gets the other fixed title; both are wrapped in book-title brackets.
					if(response.contractType.equals("10000002"))
						setAgreementLink("《" + content + "》");
					else 
						setAgreementLink("《快融借款协议》");
					// The remaining amount passes through ChannelUtils before two-decimal
					// formatting, and it is set whether or not the tables below get filled.
					laveRepay = AppUtils.formatAmount(ChannelUtils.toDisplay(ChannelUtils.toAmount(response.remainAmount)), "0.00");
					// The tables and the pay button are filled and shown only when overdueTerms is
					// present, and nowPay is set only in this branch.
					if(!TextUtils.isEmpty(overdueTerms)){
						values[0] = AppUtils.formatAmount(ChannelUtils.toDisplay(ChannelUtils.toAmount(response.currentRepayAmount)), "0.00");
						nowPay = values[0];
						// An overdueTerms of "0" shows the due date; any other value shows an
						// overdue label with that count, so "2" gives 已逾2期.
						if("0".equals(overdueTerms))
							values[1] = response.dueDate;
						else
							values[1] = "已逾"+overdueTerms+"期";
						values[2] = AppUtils.formatAmount(ChannelUtils.toDisplay(ChannelUtils.toAmount(response.overdueFine)), "0.00");
						planTable.removeAllViews();
						planTable.setData(planTitles, values, new int[]{0,0,0});
						int size = response.planItems.size();
						List list1 = new ArrayList();
						List list2 = new ArrayList();
						List list3 = new ArrayList();
						List list4 = new ArrayList();
						List list5 = new ArrayList();
						// Four float values, one for each header column, passed to summaryTable
						// together with the four column lists.
						list5.add(1.0f);
						list5.add(1.5f);
						list5.add(1.5f);
						list5.add(1.0f);
						// When there are no plan items, the summary rows from an earlier load stay
						// in place.
						if(size>0){
							for(int i=0;i<size;i++){
								list1.add("第"+(response.planItems.get(i).period)+"期");//表示第几期
								list2.add(AppUtils.formatAmount(ChannelUtils.toDisplay(ChannelUtils.toAmount(response.planItems.get(i).amount)), "0.00"));//表示第i期应还金额
								list3.add(response.planItems.get(i).dueDate);//表示第i期应还日期
								list4.add(ChannelUtils.toDisplay(response.planItems.get(i).status));//表示第i期还款状态
							}
							summaryTable.removeAllViews();
							summaryTable.setData(tableHeaders, list1, list2,list3, list4, list5);
						}
						agreementText.setVisibility(View.VISIBLE);
						waterLinkText.setVisibility(View.VISIBLE);
						payButton.setVisibility(View.VISIBLE);
					}
				}
			}
			// Runs after any non-null result, whether it succeeded or not, unless an exception was
			// thrown above.
			callback.loadData();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
