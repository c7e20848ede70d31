/*
 * Lists the user's repayment records. onCreateView reads the creditId argument, sets up
 * requestHelper and immediately requests the record list. handleResponse parses only the matching
 * reply, and onComplete then adds one header row plus one row per record to listContainer, or
 * shows the empty view when there are none. onResume and onPause report page start and page end to
 * the analytics agent under logTag.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.appstate.DictRepository;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.widget.DynamicExpandTopTable;
import com.android.yzloan.widget.DynamicTopTable;
import com.android.yzloan.yzloan.model.RepayWaterResult;
import com.android.yzloan.yzloan.model.RepaymentRecord;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;
import qualalio.android.b89.util.ChannelUtils;

public class RepayWaterFragment extends BaseFragment implements HttpCallback {
	public static final int classId = RepayWaterFragment.class.hashCode();
	
	/**
	 * The same tag is used for page start and page end, so the analytics agent can pair the two.
	 */
	private final String logTag = "RepayWaterFragment";
	
	private DynamicTopTable topTable;
	private LinearLayout listContainer;
	private TextView emptyView;
	private TextView hintView;
	private String requestTag;
	/**
	 * Stays null when there are no arguments or no creditId key, and is passed unchanged to the
	 * URL builder.
	 */
	private String creditId;
	private ContentLoader requestHelper;
	
	public RepayWaterFragment(){
		
	}
	
	public static RepayWaterFragment newInstance(Bundle args){
		RepayWaterFragment fragment = new RepayWaterFragment();
		if(null != args)fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * Uses requestHelper, so it is only called after onCreateView has created it.
	 */
	private void loadRepayWater(){
		requestTag = ApiUrls.creditFlow(String.valueOf(UserPrefs.restoreUser(getActivity()).userId), creditId);
		requestHelper.get(requestTag);
	}

	@Override
	public Object handleResponse(String content, String tag) {
		Object result = null;
		// An empty body or a reply for any other tag gives null, and onComplete then does nothing.
		if(!TextUtils.isEmpty(content)&&tag.equals(requestTag)){
			result = RepayWaterResult.parse(content);
		}
		return result;
	}

	@Override
	public void onError(Exception ex) {
		
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onComplete(Object result, String tag) {
		if(null==result)return;
		try{
			if(result instanceof RepayWaterResult){
				RepayWaterResult response = (RepayWaterResult) result;
				if(response.success){
					ArrayList<RepaymentRecord> list = response.records;
					int size = list.size();
					// A non-empty list gets a header row first and then one row per record in list
					// order; nothing clears listContainer beforehand, so the rows are added to
					// whatever the view already holds.
					if(size>0){
						DynamicExpandTopTable row = new DynamicExpandTopTable(getActivity());
						row.setData("流水号", "还款金额", "还款日期","状态", 2131231115 , android.R.color.black, true);
						listContainer.addView(row);
						for(int i=0;i<size;i++){
							// Each flow number is masked except for its last four characters
							// before display.
							String flowNo = AppUtils.maskExceptLast4(ChannelUtils.toDisplay(list.get(i).flowNo));
							String repayAmount = AppUtils.formatAmount(list.get(i).repayAmount, "0.00");
							String repayDate = ChannelUtils.toDisplay(list.get(i).repayDate);
							// The status text comes from a dictionary lookup of the raw status
							// value.
							String repayStatus = DictRepository.loanStatusName(ChannelUtils.toDisplay(list.get(i).repayStatus));
							DynamicExpandTopTable rowData = new DynamicExpandTopTable(getActivity());
							rowData.setData(flowNo, repayAmount, repayDate,repayStatus, android.R.color.white, android.R.color.black, false);
							listContainer.addView(rowData);
						}
					}else{
						// An empty list shows the empty view and hides the hint, while an
						// unsuccessful response changes nothing on screen.
						emptyView.setVisibility(View.VISIBLE);
						hintView.setVisibility(View.GONE);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_repay_water, null);
		Bundle args = getArguments();
		if(null != args) {
			creditId = args.getString("creditId");
		}
		topTable = (DynamicTopTable) contentView.findViewById(R.id.repaywater_title);
		listContainer = (LinearLayout) contentView.findViewById(R.id.repaywater_container);
		emptyView = (TextView) contentView.findViewById(R.id.repaywater_empty);
		hintView = (TextView) contentView.findViewById(R.id.repaywater_hint);
		requestHelper = new ContentLoader(getActivity());
		requestHelper.setCallback(this);
		
		// The request starts during view creation, before the view is returned to be attached.
		loadRepayWater();
		return contentView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.logTag);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.logTag);
	}
}
