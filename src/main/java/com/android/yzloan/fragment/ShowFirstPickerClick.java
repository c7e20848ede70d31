package com.android.yzloan.fragment;

import android.view.View;

/**
 * Opens the first address picker with cityList, not provinceList.
 */
class ShowFirstPickerClick implements View.OnClickListener {
	final WorkInfoFragment this$0;

	ShowFirstPickerClick(WorkInfoFragment work_info_fragment) {
		this$0 = work_info_fragment;
	}

	@Override
	public void onClick(View view) { 
		this$0.showFirstPicker(this$0.cityList);
	}
}
