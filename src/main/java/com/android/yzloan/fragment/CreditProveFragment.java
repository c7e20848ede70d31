/*
 * Shows three proof rows (credit report, work proof, income proof), each with its own label and
 * icon, and opens the upload screen for the row that was tapped. onCreateView binds the rows,
 * registers this fragment as their picture listener and then styles them. onPicRowClick tells the
 * rows apart by reference and passes an upload type code of 0, 1 or 2 to UploadFragment.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.view.YZContentScreen;
import com.android.yzloan.widget.PicLineRow;
import com.android.yzloan.widget.PicRowListener;
import com.umeng.analytics.MobclickAgent;

public class CreditProveFragment extends BaseFragment implements PicRowListener {

	public static final int fragmentId = CreditProveFragment.class.hashCode();

	private final String tag = "CreditProveFragment";

	// 信用资料表格
	private PicLineRow creditReportRow;
	private PicLineRow workProofRow;
	private PicLineRow incomeProofRow;

	private final int requestCode = 14;

	public CreditProveFragment() {
	}

	/**
	 * Factory method.
	 * 
	 * @return the fragment instance
	 */
	public static CreditProveFragment newInstance() {
		// Takes no arguments; nothing in the fragment reads any.
		CreditProveFragment fragment = new CreditProveFragment();
		return fragment;
	}

	/**
	 * Sets the label, clears the left description drawable and sets the icon for each row; it
	 * needs the row fields bound, so it runs at the end of onCreateView.
	 */
	private void setupRows() {
		creditReportRow.setName("信用报告");
		creditReportRow.setDescDrawLeft(null);
		creditReportRow.setPicImage(R.drawable.photo_identity_normal);
		workProofRow.setName("工作证明");
		workProofRow.setDescDrawLeft(null);
		workProofRow.setPicImage(R.drawable.photo_identity_paper_small_pressed);
		incomeProofRow.setName("收入证明");
		incomeProofRow.setDescDrawLeft(null);
		incomeProofRow.setPicImage(R.drawable.pic_drawing);
	}

	@Override
	public void onPicRowClick(View target) {
		Bundle args = new Bundle();
		int uploadCode = -1;
		// Rows are matched by identity, and a click from any other view launches nothing; e.g.
		// tapping the work proof row sends upload type 1.
		if (target == creditReportRow) {
			uploadCode = 0;
			args.putInt(UploadFragment.uploadTypeKey, uploadCode);
			YZContentScreen.launchWithExtras(getActivity(),
					UploadFragment.classId, args);
		} else if (target == workProofRow) {
			uploadCode = 1;
			args.putInt(UploadFragment.uploadTypeKey, uploadCode);
			YZContentScreen.launchWithExtras(getActivity(),
					UploadFragment.classId, args);
		} else if (target == incomeProofRow) {
			uploadCode = 2;
			args.putInt(UploadFragment.uploadTypeKey, uploadCode);
			YZContentScreen.launchWithExtras(getActivity(),
					UploadFragment.classId, args);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.credit_prove_fragment, null);
		creditReportRow = (PicLineRow) rootView
				.findViewById(R.id.creditReportRowId);
		workProofRow = (PicLineRow) rootView.findViewById(R.id.workProofRowId);
		incomeProofRow = (PicLineRow) rootView
				.findViewById(R.id.incomeProofRowId);
		creditReportRow.setOnPicListener(this);
		workProofRow.setOnPicListener(this);
		incomeProofRow.setOnPicListener(this);

		setupRows();

		return rootView;
	}

	/**
	 * Analytics page tracking, paired with the page start in onResume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		/**
		 * umeng
		 */
		MobclickAgent.onPageEnd("CreditProveFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		/**
		 * umeng
		 */
		MobclickAgent.onPageStart("CreditProveFragment");
	}

}
