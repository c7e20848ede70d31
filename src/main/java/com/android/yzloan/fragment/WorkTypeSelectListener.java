package com.android.yzloan.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Switches the form layout between other (0), enterprise (1) and school (2) as the type spinner
 * changes.
 */
class WorkTypeSelectListener implements AdapterView.OnItemSelectedListener {
	final WorkInfoFragment this$0;

	WorkTypeSelectListener(WorkInfoFragment work_info_fragment) {
		this$0 = work_info_fragment;
	}

	@Override
	public void onItemSelected(AdapterView adapterview, View view, int position, long l) {
		if (position == 2) {
			this$0.setAddressMode(true);
			this$0.setUnitSectionVisible(false);
			this$0.workType = com.android.yzloan.fragment.WorkInfoFragment.TYPE_SCHOOL;
			this$0.tipText.setVisibility(View.VISIBLE);
			this$0.dormSection.setVisibility(View.VISIBLE);
			this$0.unitSection.setVisibility(View.GONE);
			this$0.unitSectionExtra.setVisibility(View.GONE);
		} else {
			this$0.setAddressMode(false);
			if (position == 1) {
				this$0.setUnitSectionVisible(true);
				this$0.workType = com.android.yzloan.fragment.WorkInfoFragment.TYPE_ENTERPRISE;
				// Makes sure the unit and position spinners have their adapters before the
				// enterprise rows are used.
				this$0.setupSpinners();
				this$0.dormSection.setVisibility(View.GONE);
				this$0.unitSection.setVisibility(View.VISIBLE);
				this$0.unitSectionExtra.setVisibility(View.VISIBLE);
			} else {
				this$0.setUnitSectionVisible(false);
				this$0.workType = com.android.yzloan.fragment.WorkInfoFragment.TYPE_OTHER;
				this$0.dormSection.setVisibility(View.VISIBLE);
				this$0.unitSection.setVisibility(View.GONE);
				this$0.unitSectionExtra.setVisibility(View.GONE);
			}
			this$0.tipText.setVisibility(View.GONE);
		}
		
		// The first selection comes from setting up the spinner, so it is let through and
		// fillForm's values are kept. Every later change clears the form.
		if (this$0.initialSelection) {
			this$0.initialSelection = false;
		} else {
			this$0.clearForm();
		}
	}
	
	@Override
	public void onNothingSelected(AdapterView adapterview) {
	}	
}
