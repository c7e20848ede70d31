/*
 * Handles a tap on the district picker. It completes the selected text and the region array,
 * copies the array into regionList, closes whichever of the three picker dialogs are open and
 * shows the result on the scan button.
 */
package com.android.yzloan.fragment;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * 弹出框第三个条目点击事件-区
 */
class ThirdLevelItemClickListener implements AdapterView.OnItemClickListener {
	final AddBankCardFragment2 fragment;
	final List choices;

	ThirdLevelItemClickListener(AddBankCardFragment2 fragmentObj, List choicesList) {
		fragment = fragmentObj;
		choices = choicesList;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.selectedText.append((String) choices.get(position));
		fragment.regionSelection[2] = ((String) choices.get(position));
		// Cleared first, so repeated selections replace the entries instead of adding to them.
		fragment.regionList.clear();
		int regionCount = fragment.regionSelection.length;
		for(int i =0;i<regionCount;i++) {
			fragment.regionList.add(fragment.regionSelection[i]);
		}

		String result = fragment.selectedText.toString();
		if (fragment.provinceDialog.isShowing())
			fragment.provinceDialog.dismiss();
		if (fragment.cityDialog.isShowing())
			fragment.cityDialog.dismiss();
		if (fragment.districtDialog.isShowing())
			fragment.districtDialog.dismiss();
		fragment.scanButton.setText(result);
	}
}
