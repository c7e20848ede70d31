/*
 * Shows the text of one contract, chosen by the contract_type argument. Types 2 to 7 are fixed
 * asset texts loaded straight into the view in onCreateView. Type 0 (loan) and type 1 (credit) are
 * fetched from the server in onResume, parsed in handleResponse and rendered in onComplete by
 * filling a template asset with fifteen String.format values. The latest request URL is kept in
 * requestTag so that only its response is parsed. The static title helper maps the same type codes
 * to a heading.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.appstate.DictRepository;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.yzloan.model.AgreementResponse;
import com.android.yzloan.yzloan.model.DataRecord;
import com.android.yzloan.yzloan.model.DetailItem;
import com.umeng.analytics.MobclickAgent;
import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;
import qualalio.android.b89.util.ChannelUtils;

public class ContractContentFragment extends BaseFragment implements HttpCallback {

	public static final int fragmentId = ContractContentFragment.class.hashCode();

	/**
	 * Shared static title; titleForContractType overwrites it on every call, so it holds the
	 * heading of whichever type was asked for last.
	 */
	public static String titleText = "示例通借款协议";

	private final String tag = "ContractContentFragment";

	/**
	 * Template for isNewAgreement "0"; its fifteenth value is the service fee percentage.
	 */
	private final String contractFile = "contract_content.txt";
	
	/**
	 * Template for isNewAgreement "2", whose first three values are the parts of the start date.
	 */
	private final String xianJinContractFile = "xian_jin_dai_si_fang_loan_agreement.txt";
	
	/**
	 * Default template, used when isNewAgreement is "1", empty, or any value other than "0" and
	 * "2".
	 */
	private final String oldContractFile = "contract_old_content.txt";
	
	/**
	 * This and the next three fields name asset texts shown unchanged for contract types 3, 5, 6
	 * and 7.
	 */
	private final String appleContractFile = "apple_contract.txt";
	
	private final String milletContractFile = "millet_contract.txt";
	
	private final String liandongContractFile = "liandong_contract.txt";
	
	private final String lianlianContractFile = "lianlian_contract.txt";

	// 数据请求
	private ContentLoader requester;

	// 合同内容显示
	private TextView contractView;

	private String totalNumber;

	private String askAmount;
	
	private int contractType;//0:借款合同 1:债权合同
	
	private String creditId;

	private String contractText;

	/**
	 * URL of the latest agreement request; a response for any other URL is dropped in
	 * handleResponse.
	 */
	private String requestTag ;

	public ContractContentFragment() {
	}
	
	/**
	 * Stores the heading in the static titleText as well as returning it; types 0, 1 and any
	 * unknown value all give the loan agreement title, while e.g. type 4 gives the plan
	 * introduction title.
	 */
	public static String titleForContractType(int type) {
		// 0:借款合同 1:债权合同  2:易联合同 3:苹果合同 4:计划介绍 5:小米合同 6:联动优势合同 7:连连支付合同
		if (type == 2) {
			titleText = "易联认证快付协议";
		} else if (type == 3){
			titleText = "\"示例宝\"协议";
		} else if (type == 4) {
			titleText = "计划简介";
		} else if (type == 5) {
			titleText = "商品购买协议";
		} else if (type == 6) {
			titleText = "联动优势U付服务协议";
		} else if (type == 7) {
			titleText = "连连支付服务协议";
		} else {
			titleText = "借款协议";
		}
		return titleText;
	}

	/**
	 * Factory method.
	 * 
	 * @param args
	 *            parameter list, include: </br> totalNumber </br>
	 *            askAmount
	 * @return the fragment instance
	 */
	public static ContractContentFragment newInstance(Bundle args) {
		ContractContentFragment fragment = new ContractContentFragment();
		// Arguments are attached only when given; without them onCreateView falls back to type 0
		// with empty amount and term.
		if (args != null) {
			fragment.setArguments(args);
		}
		return fragment;
	}

	/**
	 * Builds the loan agreement URL from term, amount and the current user id, saves it as
	 * requestTag and starts the request; requester is created in onCreateView, which runs before
	 * onResume calls this.
	 */
	private void requestContract() {
		String userId = String.valueOf(UserPrefs.currentUser.userId);
		requestTag = ApiUrls.countAgreement(totalNumber, askAmount, userId, "T001");
		requester.request(requestTag);
	}
	
	private void requestCreditContract(){
		String userId = String.valueOf(UserPrefs.currentUser.userId);
		requestTag = ApiUrls.creditAgreement(creditId, userId, "T001");
		requester.request(requestTag);
	}

	@Override
	public Object handleResponse(String response, String url) {
		// Empty responses, and responses for any URL other than the latest request, yield null,
		// which onComplete ignores.
		if (!TextUtils.isEmpty(response)) {
			if (url.equals(requestTag)) {
				return AgreementResponse.parse(response);
			}
		}
		return null;
	}

	@Override
	public void onError(Exception e) {
	}

	@Override
	public void onComplete(Object result, String url) {
		try {
			// Anything other than a successful AgreementResponse leaves the view unchanged; any
			// exception while building the text is caught and only printed.
			if (result != null && result instanceof AgreementResponse) {
				AgreementResponse agreement = (AgreementResponse) result;
				if (agreement.success) {
					// 合同模板的 15 个格式化参数
					String[] args = new String[15];
					// isNewAgreement chooses the template below; a missing or empty value counts
					// as "1", the old template.
					String type = ChannelUtils.nullToEmpty(agreement.agree.isNewAgreement);
					if (TextUtils.isEmpty(type)) {
						type = "1";
					}

					// args[0] stays empty except for the type 2 template; card numbers are masked
					// in the middle and money values are formatted with the pattern 0.00.
					args[0] = "";
					args[1] = ChannelUtils.nullToEmpty(agreement.agree.loanCardNo);
					args[1] = AppUtils.maskMiddle(args[1]);
					args[2] = ChannelUtils.nullToEmpty(agreement.agree.applyAmount);
					args[2] = AppUtils.formatWithPattern(args[2], "0.00");
					args[3] = ChannelUtils.nullToEmpty(agreement.agree.lender);
					args[4] = ChannelUtils.nullToEmpty(agreement.agree.cardNumber);
					args[4] = AppUtils.maskMiddle(args[4]);
					args[5] = ChannelUtils.nullToEmpty(agreement.agree.lendAmount);
					args[5] = AppUtils.formatWithPattern(args[5], "0.00");
					args[6] = ChannelUtils.nullToEmpty(agreement.agree.interest);
					args[6] = AppUtils.formatWithPattern(args[6], "0.00");
					args[7] = ChannelUtils.nullToEmpty(agreement.agree.loanName);
					args[8] = ChannelUtils.nullToEmpty(agreement.agree.startDate);
					args[9] = ChannelUtils.nullToEmpty(agreement.agree.endDate);
					args[10] = ChannelUtils.nullToEmpty(agreement.agree.repayType);
					// The repayment type code is replaced by its dictionary text; an unknown code
					// becomes empty rather than showing the raw code.
					if(!TextUtils.isEmpty(args[10])) {
						DataRecord dict = DictRepository.findDictByCode(args[10]);
						if (dict != null) {
							args[10] = ChannelUtils.nullToEmpty(dict.dateText);
						} else {
							args[10] = "";
						}
					}
					args[11] = ChannelUtils.nullToEmpty(agreement.agree.repayAmount);
					args[11] = AppUtils.formatWithPattern(args[11], "0.00");
					args[12] = ChannelUtils.nullToEmpty(agreement.agree.lenderIncome);
					args[12] = AppUtils.formatWithPattern(args[12], "0.00");
					
					// Builds args[13], the repayment schedule: a tab-separated header, then one
					// line per period with its number, due date and amount; e.g. two periods give
					// the header, two rows and one trailing newline.
					List<DetailItem> list = agreement.agreements;
					if (list != null) {
						int length = list.size();
						StringBuffer sb = new StringBuffer();
						sb.append("还款期").append("\t\t\t\t\t").append("到期日").append("\t\t\t\t\t").append("还款金额").append("\n");
						for (int i = 0; i < length; i++) {
							String periodNum = ChannelUtils.nullToEmpty(list.get(i).principal);
							if (TextUtils.isEmpty(periodNum)) {
							}
							String endDate = ChannelUtils.nullToEmpty(list.get(i).penalty);
							if (TextUtils.isEmpty(endDate)) {
							}
							String amount = ChannelUtils.nullToEmpty(list.get(i).amount);
							if (TextUtils.isEmpty(amount)) amount = "0";
							amount = AppUtils.formatWithPattern(amount, "0.00");
							
							sb.append("第").append(list.get(i).period).append("期").append("\t\t\t")
							.append(list.get(i).dueDate).append("\t\t\t").append(amount);

							// Rows are separated by newlines with none after the last; the single
							// newline after the loop ends the block.
							if (i != length - 1) {
								sb.append("\n");
							}
						}
						sb.append("\n");
						args[13] = sb.toString();
					} else {
						args[13] = "";
					}
					// Turns the service charge into percentage text, e.g. a parsed rate of 0.25
					// gives 25.0 and the text "25.0%"; only the type 0 template uses it.
					String servicFeeStr = ChannelUtils.nullToEmpty(agreement.agree.serviceCharge);
					if(!TextUtils.isEmpty(servicFeeStr)) {
						double servicFee = ChannelUtils.parseRate(servicFeeStr)*100.0;
						servicFeeStr = servicFee+"%";
					}
					String templateText = oldContractFile;
					if ("1".equals(type)) {
						templateText = oldContractFile;
						args[14] = "%";
					} else if ("0".equals(type)) {
						templateText = contractFile;
						if (!TextUtils.isEmpty(servicFeeStr)) {
							args[14] = servicFeeStr;
						} else {
							// Type 0 uses 0.5% when the response carries no service charge.
							args[14] = "0.5%";
						}
					} else if ("2".equals(type)) {
						templateText = xianJinContractFile; // 现金贷模板
						// Splits the start date on '-' so that its three parts replace args[0] to
						// args[2] in order; a date with fewer parts throws and is caught below.
						String temp = ChannelUtils.nullToEmpty(agreement.agree.startDate);
						String[] arr = temp.split("-");
						args[0] = arr[0];
						args[1] = arr[1];
						args[2] = arr[2];
					}

					// The template is read from the app assets, and its placeholders are filled by
					// position with the fifteen values below.
					contractText = ChannelUtils.readText(ChannelUtils.openAsset(getActivity(), templateText));
					
					contractText = String.format(contractText, args[0],
							args[1], args[2],
							args[3], args[4],
							args[5], args[6],
							args[7], args[8],
							args[9], args[10], args[11],
							args[12], args[13], args[14]);
					contractView.setText(contractText);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The requester must be created and given this callback here, before onResume issues the
		// first request.
		View rootView = inflater.inflate(R.layout.contract_content_fragment, null);
		contractView = (TextView) rootView.findViewById(R.id.contract_content);
		// 创建数据请求器
		requester = new ContentLoader(getActivity());
		requester.setCallback(this);

		// Without arguments the screen acts as a loan agreement with empty term and amount; a
		// missing contract_type key also reads as 0.
		Bundle args = getArguments();
		if (args != null){
			totalNumber = args.getString("totalNumber");
			askAmount = args.getString("askAmount");
			contractType = args.getInt("contract_type");
			creditId = args.getString("creditId");
		} else {
			totalNumber = "";
			askAmount = "";
			contractType = 0;
			creditId = "";
		}
		
		// Types 2 to 7 are loaded synchronously from assets; types 0 and 1 are left for onResume,
		// and any other type shows nothing.
		if (contractType == 2) {
			String contractText = ChannelUtils
					.readText(ChannelUtils.openAsset(getActivity(),"yilian_contract.txt"));
			contractView.setText(contractText);
		} else if(contractType == 3) {
			String contractText = ChannelUtils
					.readText(ChannelUtils.openAsset(getActivity(),appleContractFile));
			contractView.setText(contractText);
		} else if(contractType == 4) {
			String contractText = ChannelUtils
					.readText(ChannelUtils.openAsset(getActivity(),"program_description.txt"));
			contractView.setText(contractText);
		} else if(contractType == 5) {
			String contractText = ChannelUtils
					.readText(ChannelUtils.openAsset(getActivity(),milletContractFile));
			contractView.setText(contractText);
		} else if(contractType == 6) {
			String contractText = ChannelUtils
					.readText(ChannelUtils.openAsset(getActivity(),liandongContractFile));
			contractView.setText(contractText);
		} else if(contractType == 7) {
			String contractText = ChannelUtils
					.readText(ChannelUtils.openAsset(getActivity(),lianlianContractFile));
			contractView.setText(contractText);
		}
        
        return rootView;
	}
	

	/**
	 * Analytics page end, paired with the page start in onResume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		/**
		 * umeng
		 */
		MobclickAgent.onPageEnd("ContractContentFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Types 0 and 1 are requested again on every resume, so returning to the screen reloads
		// the agreement and replaces requestTag.
		if (contractType == 0) {
			requestContract();
		} else if (contractType == 1) {
			requestCreditContract();
		}
		/**
		 * umeng
		 */
		MobclickAgent.onPageStart("ContractContentFragment");
	}

}
