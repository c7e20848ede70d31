/*
 * Completes WorkInfoFragment's three-step address pick. The chosen district completes the buffer
 * and slot 2, addressParts is rebuilt from the slots, any open picker dialog is closed, and the
 * address button shows the joined text.
 */
package com.android.yzloan.fragment;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class DistrictItemClickListener2
	implements android.widget.AdapterView.OnItemClickListener {

	final WorkInfoFragment fragment;
	final List items;

	DistrictItemClickListener2(WorkInfoFragment fragment, List list) {
        super();
        this.fragment = fragment;
		items = list;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		fragment.addressBuffer.append((String) items.get(position));
		fragment.addressSlots[2] = (String) items.get(position);
		// Cleared and refilled from every slot, so repeated picks replace the parts rather than
		// extend them; slots A, B, C give [A, B, C].
		fragment.addressParts.clear();
		int size = fragment.addressSlots.length;
		int index;

		for (index = 0; index < size; index++) {
			fragment.addressParts.add(fragment.addressSlots[index]);
		}

		String regionFullId = fragment.addressBuffer.toString();

		if (fragment.firstPickerDialog.isShowing()) {
			fragment.firstPickerDialog.dismiss();
		}

		if (fragment.secondPickerDialog.isShowing()) {
			fragment.secondPickerDialog.dismiss();
		}


		if (fragment.thirdPickerDialog.isShowing()) {
			fragment.thirdPickerDialog.dismiss();
		}

		fragment.addressButton.setText(regionFullId);
	}

}
