/*
 * Lists guide titles and hands taps to GuidesItemClickListener. The "guides_type" argument read in
 * onCreate selects the string array: null selects the top-level guides, "0" the loan guides and
 * any other value the project guides. Each title is shown with two leading tabs, while guideTitles
 * keeps the plain text that the listener indexes by position and compares by value.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 指南列表
 * 
 */
public class GuidesListFragment extends BaseFragment {

	public static final int CLASS_ID = GuidesListFragment.class.hashCode();
	private final String tag = "NewGuidesFragment";
	/**
	 * Bundle keys for the detail page's index and title, read by GuidesItemClickListener.
	 */
	public static String KEY_INDEX = "guides_key";
	public static String KEY_VALUE = "guides_value";
	/**
	 * Package-private so the listener can read it; assigned in onCreateView, so it is null until
	 * the view exists.
	 */
	String[] guideTitles;
	String guidesType;

	public static GuidesListFragment newInstance(Bundle args) {
		GuidesListFragment f = new GuidesListFragment();
		if (null != args) {
			f.setArguments(args);
		}
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getArguments();
		if (null != b) {
			guidesType = b.getString("guides_type");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.guides_list_layout, null);
		ListView listView = (ListView) contentView.findViewById(R.id.guides_listview);
		if (guidesType == null) {
			guideTitles = getResources().getStringArray(R.array.array_guides);
		} else {
			if ("0".equals(guidesType)) {
				guideTitles = getResources().getStringArray(R.array.array_loan_guides);
			} else {
				guideTitles = getResources().getStringArray(R.array.array_project_guides);
			}
		}

		int guidesLength = guideTitles.length;
		List<String> guidesItems = new ArrayList<String>();
		// One padded item per title, so adapter positions line up one to one with guideTitles.
		for (int i = 0; i < guidesLength; i++) {
			guidesItems.add("\t\t" + guideTitles[i]);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, guidesItems);
		listView.setAdapter(adapter);
		// The listener keeps a reference to this fragment to read its fields when an item is
		// tapped.
		listView.setOnItemClickListener(new GuidesItemClickListener(this));
		return contentView;
	}

	@Override
	public void onPause() {
		// Pairs with onPageStart in onResume under the same tag.
		super.onPause();
		MobclickAgent.onPageEnd(tag);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
	}

}
