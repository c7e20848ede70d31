/*
 * Click handler that opens the fragment's first address picker, filled from the fragment's
 * cityList.
 */
package com.android.yzloan.fragment;

import android.view.View;

class ShowFirstPickerClick implements View.OnClickListener {
	final WorkInfoFragment fragment;

	ShowFirstPickerClick(WorkInfoFragment work_info_fragment) {
		fragment = work_info_fragment;
	}

	@Override
	public void onClick(View view) { 
		fragment.showFirstPicker(fragment.cityList);
	}
}
