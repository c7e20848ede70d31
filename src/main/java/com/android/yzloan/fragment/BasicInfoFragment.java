/*
 * Shows the signed-in customer's work, housing and contact details as three summary rows, each of
 * which opens the matching editing screen when clicked. Every start of the fragment requests the
 * customer record again; the parsed response is stored in UserPrefs.currentAccount and turned into
 * multi-line text for each row. Rows whose text has a detail line get a one-shot pre-draw listener
 * that resizes the row to fit the wrapped text. onCreateView must run before onStart, because it
 * creates the loader and finds the rows that later calls use.
 */
package com.android.yzloan.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yzloan.AppConfig;
import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.appstate.DictRepository;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.util.MessageUtil;
import com.android.yzloan.view.YZContentScreen;
import com.android.yzloan.yzloan.model.Contact;
import com.android.yzloan.yzloan.model.DataRecord;
import com.android.yzloan.yzloan.model.HouseInfo;
import com.android.yzloan.yzloan.model.CreditReportResponse;
import com.android.yzloan.yzloan.model.WorkInfo;

import java.util.ArrayList;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;
import qualalio.android.b89.util.ChannelUtils;
import qualalio.android.ui.widget.BiLineRow;
import qualalio.android.ui.widget.ViewClickListener;

public class BasicInfoFragment extends BaseFragment implements HttpCallback, ViewClickListener {

	// Resizes a row's content area to fit the description text once it has been laid out
	class RowLayoutListener implements ViewTreeObserver.OnPreDrawListener {

		/**
		 * Set after the first resize, so later draw passes leave the layout alone even though the
		 * listener stays registered.
		 */
		boolean laidOut;

		private BiLineRow row;
		private float lineHeight;

		public RowLayoutListener(BiLineRow row, float lineHeight) {
			this.row = row;
			this.lineHeight = lineHeight;
		}

		@Override
		public boolean onPreDraw() {
			// Line count is only known once the TextView has been measured, which is why this runs
			// in onPreDraw rather than when the text is set.
			if (!laidOut) {
				TextView tv = row.getDescTextView();
				int lineCount = tv.getLineCount();

				// The height is the wrapped line count times one line's height plus the fixed
				// padding, e.g. 4 lines at 18 px give 4 * 18 + 60 = 132 px.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						(int) ((lineCount) * lineHeight) + extraHeight
				);
				row.setContentLayoutParams(lp);
				laidOut = true;
			}

			// Returning true lets the current draw go ahead.
			return true;
		}
	}

	/**
	 * The hash of the class serves as an int id for this fragment type.
	 */
	public static final int classId = BasicInfoFragment.class.hashCode();

	private final String tag = "BasicInfoFragment";
	/**
	 * Padding in pixels added to the computed text height in RowLayoutListener.
	 */
	private final int extraHeight = 60;

	private BiLineRow workRow;
	private BiLineRow homeRow;
	private BiLineRow contactRow;

	private ContentLoader requestHelper;

	private String requestKey;

	private WorkInfo workInfo;
	private HouseInfo homeInfo;
	private ArrayList contacts;

	/**
	 * Skips both null and the literal text "null", leaving the buffer and the count unchanged;
	 * otherwise it adds the value as its own line and returns ln + 1.
	 */
	private int appendLine(StringBuffer buffer, String src, int ln) {

		if (src == null || src.equals("null")) return ln;
		buffer.append(src).append("\n");
		return ln + 1;
	}

	public static BasicInfoFragment newInstance() {
		BasicInfoFragment f = new BasicInfoFragment();
		return f;
	}

	private void initRows() {
		// The trailing tabs pad the shorter labels.
		workRow.setName("工作信息\t\t");
		workRow.setDescVisibility(View.VISIBLE);
		workRow.setDescTextSize(13);
		workRow.setDescTextColor(getResources().getColor(android.R.color.black));
		workRow.setDescDrawLeft(null);

		homeRow.setName("住宅信息\t\t");
		homeRow.setDescVisibility(View.VISIBLE);
		homeRow.setDescTextSize(13);
		homeRow.setDescTextColor(getResources().getColor(android.R.color.black));
		homeRow.setDescDrawLeft(null);

		contactRow.setName("联系人信息");
		contactRow.setDescVisibility(View.VISIBLE);
		contactRow.setDescTextSize(13);
		contactRow.setDescTextColor(getResources().getColor(android.R.color.black));
		contactRow.setDescDrawLeft(null);

	}

	@Override
	public Object handleResponse(String response, String tag) {
		if (TextUtils.isEmpty(response)) return null;
		// Only a response whose tag matches the last requested URL is parsed; any other response
		// yields null and onComplete ignores it.
		if (tag.equals(requestKey)) {
			CreditReportResponse msg = CreditReportResponse.parse(response);
			return msg;
		}

		return null;
	}

	@Override
	public void onError(Exception e) {
		AppUtils.showToast(getActivity());
	}

	@Override
	public void onComplete(Object data, String tag) {
		try {
			// Everything below sits in one try block, so an exception in any section stops the
			// rows after it from being filled and is only printed.
			if (data == null || !(data instanceof CreditReportResponse)) return;
			CreditReportResponse msg = (CreditReportResponse) data;
			if (!msg.success) {
				if (TextUtils.isEmpty(msg.message)) {
					MessageUtil.showToast(getActivity(), "错误");
				} else {

					MessageUtil.showMessage(getActivity(), msg.message);
				}
				return;
			}

			// Shared with BasicInfoTabFragment, which reads the same field to decide which section
			// still needs data.
			UserPrefs.currentAccount = msg.customerInfo;

			workInfo = msg.customerInfo.workInfo;

			StringBuffer buffer = new StringBuffer();

			// The count starts at 3 and goes up once for each line added.
			int lnNum = 3;
			// The job code is mapped to its display name through the dictionary before it is
			// shown.
			lnNum = appendLine(buffer, DictRepository.occupationNameByCode(workInfo.job), lnNum);
			lnNum = appendLine(buffer, workInfo.organization, lnNum);

			// Phone lines take the form area-phone or area-phone-branch.
			if (!TextUtils.isEmpty(workInfo.areaNo) && !workInfo.areaNo.equals("null")) {

				buffer.append(workInfo.areaNo).append("-").append(workInfo.phoneNo);
				lnNum += 1;
				String da = workInfo.branchNo;
				da = ChannelUtils.normalize(da);

				// The normalized value is only tested; the raw branchNo is what gets
				// appended.
				if (!TextUtils.isEmpty(da)) {
					buffer.append("-").append(workInfo.branchNo).append("\n");
				} else {
					buffer.append("\n");
				}

			}

			if (!TextUtils.isEmpty(workInfo.workDepartment) && !workInfo.workDepartment.equals("null")) {
				buffer.append(workInfo.workDepartment).append("\t\t");
				lnNum += 1;
				String da = workInfo.position;
				da = ChannelUtils.normalize(da);

				if (!TextUtils.isEmpty(da)) {
					buffer.append(workInfo.position).append("\n");

				} else {

					buffer.append("\n");
				}

			}
			if (!TextUtils.isEmpty(workInfo.province) && !workInfo.province.equals("null")) {

				// The entry count is read here but is not used in the text.
				int cnump = AppConfig.getEntries(getActivity()).length;

				buffer.append(workInfo.province).append(workInfo.city).append(workInfo.county);
				lnNum += 1;
			}
			lnNum = appendLine(buffer, workInfo.addrDetail, lnNum);

			workRow.setDescText(buffer.toString());

			TextPaint paint = workRow.getDescTextView().getPaint();
			Paint.FontMetrics fm = paint.getFontMetrics();
			// One line's height is the font's descent minus its ascent, rounded up; this value is
			// reused for the home and contact rows, which use the same text size of 13 set in
			// initRows.
			float lineHeight = (float) Math.ceil(fm.descent - fm.ascent);

			workInfo.addrDetail = ChannelUtils.normalize(workInfo.addrDetail);

			// The row is resized only when a detailed address is present.
			if (!TextUtils.isEmpty(workInfo.addrDetail) && !workInfo.addrDetail.equals("null")) {

				ViewTreeObserver vto = workRow.getDescTextView().getViewTreeObserver();
				vto.addOnPreDrawListener(new RowLayoutListener(workRow, lineHeight));
			}

			//住宅信息
			homeInfo = msg.customerInfo.houseInfo;
			buffer = new StringBuffer();

			lnNum = 3;
			lnNum = appendLine(buffer, DictRepository.housingNameByCode(homeInfo.houseStatus), lnNum);

				// A non-empty monthly payment is reformatted with the pattern "0.00" and written
				// back into the shared houseInfo object.
				String st = ChannelUtils.normalize(homeInfo.housePay);
			if(!TextUtils.isEmpty(st)){
				st = AppUtils.formatWithPattern(st, "0.00");
				homeInfo.housePay = st;
			}

			if (!TextUtils.isEmpty(homeInfo.province) && !homeInfo.province.equals("null")) {
				int cnump = AppConfig.getEntries(getActivity()).length;

				buffer.append(homeInfo.province).append(homeInfo.city).append(homeInfo.county);

			}

			lnNum = appendLine(buffer, homeInfo.address, lnNum);

			homeRow.setDescText(buffer.toString());

			if (!TextUtils.isEmpty(homeInfo.address) && !homeInfo.address.equals("null")) {

				ViewTreeObserver vto = homeRow.getDescTextView().getViewTreeObserver();
				vto.addOnPreDrawListener(new RowLayoutListener(homeRow, lineHeight));
			}

			//联系人信息
			contacts = msg.customerInfo.contacts;
			buffer = new StringBuffer();

			// At most the first two contacts are shown.
			int cnt = contacts.size();

			if (cnt > 2) cnt = 2;

			for (int i = 0; i < cnt; ++i) {
				Contact c = (Contact) contacts.get(i);
				String name2 = c.mobile;
				
				String valueSimple = ChannelUtils.normalize(c.cnName);
				// The relation code is replaced with the display text of its dictionary entry;
				// when no entry is found, the raw code is shown instead.
				String value = ChannelUtils.normalize(c.relation);
				name2 = ChannelUtils.normalize(name2);
				if(!TextUtils.isEmpty(value)){
					DataRecord ds = DictRepository.findDictByCode(value);
					if(ds != null)  value = ds.dateText;
					
				}
				
				buffer.append(valueSimple).append("\t\t").append(value);
				
				// Each contact takes a name-and-relation line, then a phone line when a number is
				// present.
				if(!TextUtils.isEmpty(name2)){
					buffer.append("\n").append(name2).append("\n");
				}else{
					
					buffer.append("\n");
				}
			
			}
			
			contactRow.setDescText(buffer.toString());
			
        
			// The resize is registered only when there is at least one contact and the first
			// contact has a relation.
			if (cnt > 0 && !TextUtils.isEmpty(((Contact) contacts.get(0)).relation)
					&& !((Contact) contacts.get(0)).relation.equals("null")) {

				ViewTreeObserver vto2 = contactRow.getDescTextView().getViewTreeObserver();
				vto2.addOnPreDrawListener(new RowLayoutListener(contactRow, lineHeight));
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public void fetchData() {
		// The request URL doubles as the tag that handleResponse matches on.
		requestKey = ApiUrls.getCustomerInfo(String.valueOf(UserPrefs.restoreUser(getActivity()).userId));

		requestHelper.load(requestKey);
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e(tag, "requestCode=" + requestCode + ", requltCode=" + resultCode);

	}

	@Override
	public void onClick(View v) {
		// Each row opens the screen for its section, chosen by that fragment's id.
		if (v == workRow) {
			YZContentScreen.launch(getActivity() , WorkInfoFragment.FRAGMENT_ID);
			
		} else if (v == homeRow) {
			YZContentScreen.launch(getActivity() , HouseInfoFragment.classHash);

		} else if (v == contactRow) {
			YZContentScreen.launch(getActivity() , ContactInfoFragment.FRAGMENT_ID);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_basic_info, null);
		workRow = (BiLineRow) view.findViewById(R.id.biRowWork);
		homeRow = (BiLineRow) view.findViewById(R.id.biRowHome);
		contactRow = (BiLineRow) view.findViewById(R.id.biRowContact);

		workRow.setOnIBListener(this);
		homeRow.setOnIBListener(this);
		contactRow.setOnIBListener(this);

		// The loader shows a progress indicator while loading, unlike the one in
		// BasicInfoTabFragment.
		requestHelper = new ContentLoader(getActivity());
		requestHelper.setCallback(this);
		requestHelper.setShowProgress(true);

		initRows();

		return view;

	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.a.f.b(tag);

	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.a.f.a(tag);
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so returning from an editing screen reloads and redraws the rows.
		fetchData();
	}

}
