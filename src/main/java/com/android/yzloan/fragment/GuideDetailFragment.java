/*
 * Shows one guide page selected by guideType: a text from getContentText, plus tables for type 1,
 * or for type 11 a protocol loaded asynchronously and filled from asset templates. onCreate copies
 * nine product fields from the arguments into productInfo. loadProtocol builds a request key and
 * loads it through a lazily created ContentLoader. handleResponse parses a response into a
 * ModifyResult only when its key matches, and onComplete formats the templates and appends them to
 * contentLayout.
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
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.widget.DynamicExpandTable;
import com.android.yzloan.widget.DynamicTable;
import com.android.yzloan.yzloan.model.ModifyInfo;
import com.android.yzloan.yzloan.model.ModifyResult;
import com.umeng.analytics.MobclickAgent;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;
import qualalio.android.b89.util.ChannelUtils;

/**
 * 指南详情
 * 
 */
public class GuideDetailFragment extends BaseFragment implements HttpCallback {

	/**
	 * GuidesItemClickListener passes this id to YZContentScreen.launch to open this fragment.
	 */
	public static final int CLASS_ID = GuideDetailFragment.class.hashCode();
	private final String tag = "NewGuidesDetailFragment";
	/**
	 * Set only by newInstance and never stored in the arguments, so an instance created any other
	 * way shows type 0.
	 */
	public int guideType;
	private LinearLayout contentLayout;
	/**
	 * Holds the key of the pending request; handleResponse accepts only responses with this key.
	 */
	private String productId;
	private ContentLoader protocolLoader;
	/**
	 * File 1 is the format template for the protocol body; file 2 is the footer, which is shown as
	 * it is.
	 */
	private final String protocolFile1 = "project_protocol_1.txt";
	private final String protocolFile2 = "project_protocol_2.txt";
	private final String protocolFile3 = "project_protocol_3.txt";
	/**
	 * Null when no arguments were given; onComplete then skips the formatted body but still adds
	 * the footer.
	 */
	private String[] productInfo;

	private final String registerLabel = "立即注册";
	private final String shareLabel = "立即分享";

	private final int textSizeSmall = 14;
	private final int textSizeLarge = 16;

	public static GuideDetailFragment newInstance(int i, Bundle args) {
		GuideDetailFragment f = new GuideDetailFragment();
		f.guideType = i;
		if (null != args) {
			f.setArguments(args);
		}
		return f;
	}

	/**
	 * Types 3, 9 and 10 use inline text and the others use string resources; a type with no
	 * branch, such as 11, gives an empty string.
	 */
	private String getContentText(int type) {

		String s = "";
		if (type == 0) {
			s = getString(R.string.guide_loan_string);
		} else if (type == 1) {
			s = getString(R.string.guide_policy_string);
		} else if (type == 2) {
			s = getString(R.string.guide_pull_string);
		} else if (type == 4) {
			s = getString(R.string.guide_pass_string);
		} else if (type == 5) {
			s = getString(R.string.guide_newbie_string);
		} else if (type == 6) {
			s = getString(R.string.guide_help_string);
		} else if (type == 7) {
			s = getString(R.string.guide_risk_string);
		} else if (type == 9) {
			s = "若您前一次借款已成功还款,当天即可继续申请.\n审核更快捷,放款更快.\n若您申请被拒,需间隔1个月后才能再次申请,给您带来不便,深表歉意.";
		} else if (type == 8) {
			s = getString(R.string.guide_mandate_string);
		} else if (type == 3) {
			s = "1、资料不完整或有错请借款者一定确保资料的完整、准确及真实。很多审核失败的情况是因为内容不完整，甚至是联系方式都有误，这样的情况一般都会引起很多沟通上的问题，导致不能通过。\n"
					+ "2、不及时提供或更新资料。\n"
					+ "3、资料不符合借款要求比如数码照片不够清晰，只提供了部分资料的照片而不是完整的，用图片编辑软件编辑过，或提供的是复印件而不是原图等。\n"
					+ "4、资产收入情况不能证明还款能力，或负债高等。如果您的收入是2000元，但每月要还款3000元，你的还款能力很弱。\n"
					+ "5、被其他用户举报有不良行为，比如隐瞒其他平台或小贷公司的借款，借款目的与实际不一致等。";
		} else if (type == 10) {
			s = "\t\t综合评分是系统根据您所提供的信息和资料进行的综合评定，一般包括您的个人信息，工作情况，收入情况，信用情况等，建议可以多提供一些您本人的有效材料，资料越多，对审核越有利。";
		}
		return s;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getArguments();
		if (null != b) {
			// The size 9 matches indices 0..8 used by onComplete; a missing key leaves a null
			// entry.
			productInfo = new String[9];
			productInfo[0] = b.getString("product_investName");
			productInfo[1] = b.getString("product_annualRate");
			productInfo[2] = b.getString("product_rewadRate");
			productInfo[3] = b.getString("product_timelimit");
			productInfo[4] = b.getString("product_releaseDateStr");
			productInfo[5] = b.getString("product_redempdatastr");
			productInfo[6] = b.getString("product_investamount");
			// Holds the raw type code here; onComplete replaces it with a display label.
			productInfo[7] = b.getString("product_type"); // 已获/预期
			productInfo[8] = b.getString("product_exprofit");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.guides_detail_layout, null);
		contentLayout = (LinearLayout) contentView.findViewById(R.id.content_layout);
		String desc = getContentText(guideType);
		TextView tv = (TextView) contentView.findViewById(R.id.guides_content_text);
		tv.setText(desc);

		// Type 1 appends a header table, a note, a header row of the expandable table and three
		// amount bands, in that order.
		if (guideType == 1) {
			DynamicTable dynamicTable = new DynamicTable(getActivity());
			String[] tableHeader = { "借款期限(天)", "7/14/21/28天", "60/90天" };
			String[] radioHeader = { "还款方式", "到期一次性还款", "分期还款" };
			int headerDims[] = new int[4];
			headerDims[0] = 0;
			headerDims[1] = 0;
			headerDims[2] = 0;
			headerDims[3] = 0;
			dynamicTable.setTextSize(textSizeSmall);
			dynamicTable.setCenter(true);
			dynamicTable.setData(tableHeader, radioHeader, headerDims);

			TextView note = new TextView(getActivity());
			note.setText(getString(R.string.guide_note2_string));
			note.setTextSize(textSizeSmall);
			note.setTextColor(getResources().getColor(android.R.color.black));

			DynamicExpandTable dynamicTable2 = new DynamicExpandTable(getActivity());
			dynamicTable2.setTextSize(textSizeLarge);// 字体大小
			dynamicTable2.setData("借款金额(元)", "需要提交资料", android.R.color.white, android.R.color.black, true);
			DynamicExpandTable dynamicTable3 = new DynamicExpandTable(getActivity());
			dynamicTable2.setTextSize(textSizeSmall);// 字体大小
			dynamicTable3.setData("1000~3000", "银行卡*、基本信息*、身份证*、手机详单*", android.R.color.white, android.R.color.black, false);

			DynamicExpandTable dynamicTable4 = new DynamicExpandTable(getActivity());
			dynamicTable2.setTextSize(textSizeSmall);// 字体大小
			dynamicTable4.setData("3100~6000", "银行卡*、基本信息*、身份证*、手机详单*、信用报告", android.R.color.white, android.R.color.black, false);

			DynamicExpandTable dynamicTable5 = new DynamicExpandTable(getActivity());
			dynamicTable2.setTextSize(textSizeSmall);// 字体大小
			dynamicTable5.setData("6100~10000", "银行卡*、基本信息*、身份证*、手机详单*、信用报告、工作证明、收入证明",
					android.R.color.white, android.R.color.black, false);
			contentLayout.addView(dynamicTable);
			contentLayout.addView(note);
			contentLayout.addView(dynamicTable2);
			contentLayout.addView(dynamicTable3);
			contentLayout.addView(dynamicTable4);
			contentLayout.addView(dynamicTable5);
		} else if (guideType == 11) { // 显示协议
			loadProtocol();
		}
		return contentView;
	}

	/**
	 * Creates the loader once and registers this fragment as its callback; later calls reuse it.
	 */
	private void ensureLoader() {
		if (null == protocolLoader) {
			protocolLoader = new ContentLoader(getActivity());
			protocolLoader.setCallback(this);
		}
	}

	private void loadProtocol() {
		// Needs UserPrefs.currentUser to be set; the returned string is both the request passed to
		// load and the key that handleResponse checks.
		productId = ApiUrls.isModify(String.valueOf(UserPrefs.currentUser.userId));
		ensureLoader();
		protocolLoader.load(productId);
	}

	@Override
	public Object handleResponse(String jsonStr, String key) {
		// Empty JSON or a different key gives null, which onComplete ignores.
		if (!TextUtils.isEmpty(jsonStr) && key.equals(productId)) {
			return ModifyResult.parse(jsonStr);
		}
		return null;
	}

	@Override
	public void onError(Exception e) {

	}

	@Override
	public void onComplete(Object result, String key) {
		try {
			if (null != result && result instanceof ModifyResult && ((ModifyResult) result).success) {
				// The info is read from the static ModifyResult.modifyInfo, not from the result
				// object.
				ModifyInfo modifyInfo = ModifyResult.modifyInfo;
				if (null != modifyInfo.entry2) {
					String[] benefactor = new String[] { modifyInfo.entry2.name, modifyInfo.entry2.cardId };
					// The card id is masked by AppUtils.maskMiddle before it is displayed.
					benefactor[1] = AppUtils.maskMiddle(benefactor[1]);

					String filecontent = ChannelUtils.readString(
							ChannelUtils.openAsset(getActivity(), protocolFile1));

					if (null != productInfo) {
						String period;
						// A code of "2" gets the first label and period; anything else, null
						// included, gets the second pair. Because the code is overwritten, a
						// second onComplete on the same instance would see a label, not "2", and
						// take the else branch.
						if ("2".equals(productInfo[7])) {
							productInfo[7] = "已获";
							period = "退出";
						} else {
							productInfo[7] = "预期";
							period = "到期";
						}
						// Twelve arguments in this order: name, masked id, productInfo[0..4],
						// period, productInfo[5..8]; the template's placeholders must follow the
						// same order.
						filecontent = String.format(filecontent, benefactor[0], benefactor[1], productInfo[0],
								productInfo[1], productInfo[2], productInfo[3], productInfo[4], period,
								productInfo[5], productInfo[6], productInfo[7], productInfo[8]);

						TextView contentView = new TextView(getActivity());
						contentView.setText(filecontent);
						contentView.setTextSize(textSizeLarge);
						contentView.setTextColor(getResources().getColor(android.R.color.black));
						contentLayout.addView(contentView);
					}

					// Added whenever entry2 is present, even if productInfo is null.
					TextView footerView = new TextView(getActivity());
					footerView.setText(ChannelUtils.readString(
							ChannelUtils.openAsset(getActivity(), protocolFile2)));
					footerView.setTextSize(textSizeLarge);
					footerView.setTextColor(getResources().getColor(android.R.color.black));
					contentLayout.addView(footerView);
				}
			}
		} catch (Exception e) {
			// Any failure, such as a missing asset or a template that does not fit the arguments,
			// is only printed; views already added stay on the page.
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
	}
}
