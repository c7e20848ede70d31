/*
 * Reacts to the work-type spinner: position 2 is school, 1 is enterprise and anything else is
 * other. Each mode sets workType and switches the address table, rows, sections and tip.
 * Enterprise also calls setupSpinners so the unit and position adapters exist.
 */
package com.android.yzloan.fragment;

import android.view.View;
import android.widget.AdapterView;

class WorkTypeSelectListener implements AdapterView.OnItemSelectedListener {
	final WorkInfoFragment fragment;

	WorkTypeSelectListener(WorkInfoFragment work_info_fragment) {
		fragment = work_info_fragment;
	}

	@Override
	public void onItemSelected(AdapterView adapterview, View view, int position, long l) {
		// School mode shows the dorm address table, the dorm section and the tip, and hides both
		// unit sections.
		if (position == 2) {
			fragment.setAddressMode(true);
			fragment.setUnitSectionVisible(false);
			fragment.workType = WorkInfoFragment.TYPE_SCHOOL;
			fragment.tipText.setVisibility(View.VISIBLE);
			fragment.dormSection.setVisibility(View.VISIBLE);
			fragment.unitSection.setVisibility(View.GONE);
			fragment.unitSectionExtra.setVisibility(View.GONE);
		} else {
			fragment.setAddressMode(false);
			if (position == 1) {
				fragment.setUnitSectionVisible(true);
				fragment.workType = WorkInfoFragment.TYPE_ENTERPRISE;
				fragment.setupSpinners();
				fragment.dormSection.setVisibility(View.GONE);
				fragment.unitSection.setVisibility(View.VISIBLE);
				fragment.unitSectionExtra.setVisibility(View.VISIBLE);
			} else {
				fragment.setUnitSectionVisible(false);
				fragment.workType = WorkInfoFragment.TYPE_OTHER;
				// Other mode hides the unit sections but keeps the section that school mode also
				// shows.
				fragment.dormSection.setVisibility(View.VISIBLE);
				fragment.unitSection.setVisibility(View.GONE);
				fragment.unitSectionExtra.setVisibility(View.GONE);
			}
			fragment.tipText.setVisibility(View.GONE);
		}
		
		// The first callback leaves the prefilled form alone; each later selection clears it.
		if (fragment.initialSelection) {
			fragment.initialSelection = false;
		} else {
			fragment.clearForm();
		}
	}
	
	@Override
	public void onNothingSelected(AdapterView adapterview) {
	}	
}
